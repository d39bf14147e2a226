/*
 * Reserves a fixed-size gap after each RecyclerView item and paints it with a solid color taken
 * from resources. For a horizontal list (orientation 0) the gap sits to the right of each item and
 * spans the parent's vertical padding box. Any other value is treated as a vertical list, with the
 * gap below each item spanning the horizontal padding box.
 */
package cn.seltenix.app.adapter;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * This is the only value compared against; every other orientation falls to the vertical
     * branch.
     */
    private final static int HORIZONTAL_LIST = 0;

    private final Drawable divider;
    private final int orientation;
    private final int size;

    public DividerItemDecoration(Resources res, int colorRes, int sizeRes, int orientation) {
        divider = new ColorDrawable(res.getColor(colorRes));
        size = res.getDimensionPixelSize(sizeRes);
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        // Space is reserved for every item, including the last.
        if (orientation == HORIZONTAL_LIST)
            outRect.set(0, 0, size, 0);
        else
            outRect.set(0, 0, 0, size);

    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (orientation == HORIZONTAL_LIST) {
            int top = parent.getPaddingTop();
            int bottom = parent.getHeight() - parent.getPaddingBottom();
            final int childCount = parent.getChildCount();
            // The loop stops one short of the attached child count, so nothing is painted after
            // the last laid-out child, although its gap is still reserved.
            for (int i = 0; i < childCount - 1; i++) {
                final View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                        .getLayoutParams();
                final int left = child.getRight() + params.rightMargin;
                final int right = left + size;
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        } else {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount - 1; i++) {
                final View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                        .getLayoutParams();

                // The divider starts past the bottom margin: a child bottom of 300, a bottomMargin
                // of 8 and a size of 2 give bounds from 308 to 310.
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + size;

                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }
    }
}
