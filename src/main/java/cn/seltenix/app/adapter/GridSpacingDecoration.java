/*
 * Sets item offsets for a RecyclerView: either fixed edge insets, or, when a positive spacing is
 * given, a two-column pattern keyed on the parity of each item's layout position.
 */
package cn.seltenix.app.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private int top = 0;
    private int bottom = 0;
    private int left = 0;
    private int right = 0;
    private int spacing = 0;


    public GridSpacingDecoration(Context context) {
    }

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        outRect.set(left, top, right, bottom);
        // This replaces the edge insets entirely, so setBottom has no effect here. With spacing
        // 20, position 0 gets (20,0,10,20) and position 1 gets (10,0,20,20), leaving a 20-pixel
        // middle gap that matches the outer edges.
        if (spacing > 0) {
            if (parent.getChildLayoutPosition(view) % 2 == 0) {
                outRect.set(spacing, 0, spacing / 2, spacing);
            } else {
                outRect.set(spacing / 2, 0, spacing, spacing);
            }
        }
    }

    public GridSpacingDecoration(Context context, int spacing) {
        this.spacing = spacing;
    }

}
