/*
 * Draws a thin divider in the app's line color beneath list rows and reserves room for it.
 * getItemOffsets adds dividerHeight pixels below each item except the adapter's last, and onDraw
 * paints the line into that gap; both read the same dividerHeight, so setDividerHeight belongs
 * before the list lays out.
 */
package cn.seltenix.app.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.seltenix.app.R;

/**
 * A line in the app's line color between the items of a vertical list; none after the last one.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    private final ColorDrawable divider;
    /**
     * One pixel until setDividerHeight changes it.
     */
    private int dividerHeight = 1;

    public DividerDecoration(Context context) {
        divider = new ColorDrawable(context.getResources().getColor(R.color.line_color));
    }

    /**
     * @param dividerHeight the line height in pixels
     */
    public void setDividerHeight(int dividerHeight) {
        this.dividerHeight = dividerHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With no adapter the count is 0, so count - 1 is -1 and no position gets a gap; with five
        // items, positions 0 to 3 get a gap and 4 gets none.
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        outRect.set(0, 0, 0, position < count - 1 ? dividerHeight : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            // The line starts below the child's bottom margin, at the top of the gap reserved in
            // getItemOffsets.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            divider.setBounds(left, top, right, top + dividerHeight);
            divider.draw(c);
        }
    }
}
