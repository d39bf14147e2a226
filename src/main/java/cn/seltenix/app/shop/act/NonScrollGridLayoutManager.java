/*
 * Grid layout manager that reports it can never scroll vertically, so a RecyclerView using it does
 * not scroll up or down on its own.
 */
package cn.seltenix.app.shop.act;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

class NonScrollGridLayoutManager extends GridLayoutManager {
    final ArtSchoolRoomIndexActivity activity;

    NonScrollGridLayoutManager(ArtSchoolRoomIndexActivity artSchoolRoomIndexActivity, Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
        this.activity = artSchoolRoomIndexActivity;
    }

    @Override // androidx.recyclerview.widget.LinearLayoutManager
    public boolean canScrollVertically() {
        // Fixed false regardless of content size or orientation.
        return false;
    }
}
