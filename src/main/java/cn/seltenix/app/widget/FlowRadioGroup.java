/*
 * Lays radio buttons out left to right and wraps to a new row when the next child would pass the
 * group's width, skipping GONE children. onMeasure and onLayout run the same wrapping arithmetic,
 * so a change to one must be matched in the other. Each row's height is taken from the child being
 * placed, which presumes children of equal height.
 */
package cn.seltenix.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

public class FlowRadioGroup extends RadioGroup {

	public FlowRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		final int childCount = getChildCount();
		int curW = 0;
		int row = 0;
		int parentW = r - l;
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				LayoutParams param = (LayoutParams) child.getLayoutParams();
				int childw = child.getMeasuredWidth();
				int childh = child.getMeasuredHeight();
				// 补上child的margin值
				curW += childw + param.leftMargin + param.rightMargin;
				// 高度增加了bottomMargin + topMargin
				int top = (childh + param.topMargin + param.bottomMargin) * row + childh + param.topMargin + param.bottomMargin;
				// Wrap example: with width 300 and 120px-wide children without margins, curW
				// reaches 120, then 240, then 360. The third child therefore starts row 1, with
				// curW reset to its own 120.
				if (curW > parentW) {
					// +param.leftMargin + param.rightMargin，才能正确赋值给curW
					curW = childw + param.leftMargin + param.rightMargin;
					row++;
					// 换行还需要重新计算top值
					top = (childh + param.topMargin + param.bottomMargin) * row + childh + param.topMargin + param.bottomMargin;
				}
				// curW is the right edge after this child, so left = curW - childw - rightMargin.
				// top is the bottom edge of the row including both margins.
				child.layout(curW - childw - param.rightMargin, top - childh - param.bottomMargin, curW - param.rightMargin, top - param.bottomMargin);
			}
		}
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		final int childCount = getChildCount();
		int curH = 0;
		int curW = 0;
		int row = 0;
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				// Measures each child with an unspecified spec, so it takes its natural size
				// whatever the group's width.
				child.measure(0, 0);
				LayoutParams param = (LayoutParams) child.getLayoutParams();
				int childw = child.getMeasuredWidth();
				int childh = child.getMeasuredHeight();
				curW += childw + param.leftMargin + param.rightMargin;
				curH = (childh + param.topMargin + param.bottomMargin) * row + childh + param.topMargin + param.bottomMargin;
				if (curW > width) {
					row++;
					curW = childw + param.leftMargin + param.rightMargin;
					curH = (childh + param.topMargin + param.bottomMargin) * row + childh + param.topMargin + param.bottomMargin;
				}
			}
		}

		setMeasuredDimension(width, curH);
	}
}
