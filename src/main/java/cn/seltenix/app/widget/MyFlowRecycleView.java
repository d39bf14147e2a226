/*
 * RecyclerView that sizes itself for a FlowLayoutManager. Width is the exact width when one is
 * given, otherwise the screen width. Height is the exact height when given, otherwise the
 * manager's total content height plus vertical padding.
 */
package cn.seltenix.app.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class MyFlowRecycleView extends RecyclerView {
    public MyFlowRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measurement runs first and is then overwritten by the sizes below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The layout manager must be a FlowLayoutManager; the cast throws for any other type.
        FlowLayoutManager mFlowLayoutManager = (FlowLayoutManager)  getLayoutManager();
        int mWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int mWidth = MeasureSpec.getSize(widthMeasureSpec);
        int mHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        int mHeight = MeasureSpec.getSize(heightMeasureSpec);
        int mMeasuredDimension[] = new int[2];
        if (mWidthMode == MeasureSpec.EXACTLY) {
            mMeasuredDimension[0] = mWidth;
        }else{
            // For AT_MOST or UNSPECIFIED the display width in pixels is used, whatever limit the
            // parent gave.
            mMeasuredDimension[0] = getContext().getResources().getDisplayMetrics()
                    .widthPixels;
        }
        if (mHeightMode == MeasureSpec.EXACTLY) {
            mMeasuredDimension[1] = mHeight;
        }else{
            // E.g. content 300px with 10px top and bottom padding measures 320px.
            mMeasuredDimension[1] = mFlowLayoutManager.getTotalHeight() + getPaddingTop() + getPaddingBottom();
        }
            setMeasuredDimension(mMeasuredDimension[0],mMeasuredDimension[1]);

    }

    public MyFlowRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
