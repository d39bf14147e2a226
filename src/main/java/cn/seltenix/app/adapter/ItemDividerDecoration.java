package cn.seltenix.app.adapter;

import android.content.res.Resources;

/**
 * Solid-color dividers between RecyclerView items, under the name these lists use; drawn by
 * DividerItemDecoration.
 */
public class ItemDividerDecoration extends DividerItemDecoration {

    public ItemDividerDecoration(Resources res, int colorRes, int sizeRes, int orientation) {
        super(res, colorRes, sizeRes, orientation);
    }
}
