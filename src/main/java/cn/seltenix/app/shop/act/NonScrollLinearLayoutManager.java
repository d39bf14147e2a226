/*
 * Linear layout manager that reports it can never scroll vertically, so a RecyclerView using it
 * does not scroll up or down on its own.
 */
package cn.seltenix.app.shop.act;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

class NonScrollLinearLayoutManager extends LinearLayoutManager {
    final ArtSchoolRoomIndexActivity activity;

    NonScrollLinearLayoutManager(ArtSchoolRoomIndexActivity artSchoolRoomIndexActivity, Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.activity = artSchoolRoomIndexActivity;
    }

    @Override // androidx.recyclerview.widget.LinearLayoutManager
    public boolean canScrollVertically() {
        // Fixed false regardless of content size or orientation.
        return false;
    }
}
