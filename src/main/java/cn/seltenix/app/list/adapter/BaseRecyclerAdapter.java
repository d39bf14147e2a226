/*
 * ListDividerDecoration reserves the divider's height below every item except the last. It paints
 * the drawable into that gap across the list's width inside its left and right padding.
 */
package cn.seltenix.app.list.adapter;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the divider its lists draw.
 */
public abstract class BaseRecyclerAdapter {

    /**
     * Draws the given drawable, at its own height, between the items of a vertical list.
     */
    public static class ListDividerDecoration extends RecyclerView.ItemDecoration {
        private final Drawable divider;

        public ListDividerDecoration(Drawable divider) {
            this.divider = divider;
        }

        private int height() {
            // A missing drawable, or a negative intrinsic height such as the -1 of a drawable
            // without one, gives a zero-height gap.
            return divider == null ? 0 : Math.max(divider.getIntrinsicHeight(), 0);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
            // With 5 items, positions 0 to 3 get the divider's height as bottom offset and
            // position 4 gets none.
            outRect.set(0, 0, 0, position < count - 1 ? height() : 0);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            if (divider == null) {
                return;
            }
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            for (int i = 0; i < parent.getChildCount() - 1; i++) {
                View child = parent.getChildAt(i);
                // Each divider starts at the child's bottom edge plus its bottom margin, inside
                // the gap reserved by getItemOffsets; the loop leaves out the last attached child.
                int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
                divider.setBounds(left, top, right, top + height());
                divider.draw(c);
            }
        }
    }
}
