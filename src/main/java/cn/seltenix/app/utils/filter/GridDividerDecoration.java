package cn.seltenix.app.utils.filter;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a divider under each grid child (vertical) or to its right (horizontal), skipping the last
 * row. spacing is the divider thickness in pixels.
 */
public class GridDividerDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    private Drawable divider;

    private int orientation;

    private int remainder;
    public GridDividerDecoration(Drawable divider, int orientation, int spacing) {
        this.divider = divider;
        this.orientation = orientation;
        setSpacing(spacing);
    }

    private void setSpacing(int spacing) {
        this.spacing = spacing;
    }
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        // The layout manager must be a GridLayoutManager, or this cast fails.
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        // Children of the last row get no divider
        remainder = parent.getChildCount() % spanCount;
        // Example with span 2: 5 children give remainder 1, so the first 4 get dividers. 6
        // children give 0, which becomes 2, so again the first 4.
        remainder = remainder == 0 ? spanCount : remainder;
        int childCount = parent.getChildCount() - remainder;
        Drawable drawable = this.divider;
        int spacing = this.spacing;
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (orientation == LinearLayout.VERTICAL) {
                drawable.setBounds(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + spacing);
            }

            if (orientation == LinearLayout.HORIZONTAL) {
                drawable.setBounds(child.getRight(), child.getTop(), child.getRight() + spacing, child.getBottom());
            }
            // One drawable is reused. Its bounds are reset for each child before each draw.
            drawable.draw(c);
        }
    }
}
