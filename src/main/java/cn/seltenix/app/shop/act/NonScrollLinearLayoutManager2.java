package cn.seltenix.app.shop.act;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Linear layout that never scrolls vertically; same behaviour as NonScrollLinearLayoutManager,
 * activity unused.
 */
class NonScrollLinearLayoutManager2 extends LinearLayoutManager {
    final ArtSchoolRoomIndexActivity activity;

    NonScrollLinearLayoutManager2(ArtSchoolRoomIndexActivity artSchoolRoomIndexActivity, Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.activity = artSchoolRoomIndexActivity;
    }

    @Override // androidx.recyclerview.widget.LinearLayoutManager
    public boolean canScrollVertically() {
        return false;
    }
}
