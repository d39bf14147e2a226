/*
 * Drawer listener that tells the filter list activity its drawer data changed each time the drawer
 * closes. Opening, sliding and state changes are ignored.
 */
package cn.seltenix.app.act.wishfill;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

class FilterDrawerListener implements DrawerLayout.DrawerListener {
    final WishFillFilterListActivity activity;

    FilterDrawerListener(WishFillFilterListActivity wishFillFilterListActivity) {
        this.activity = wishFillFilterListActivity;
    }


    @Override
    public void onDrawerClosed(View view) {
        // Only a close triggers this, so changes made while the drawer is open are handled
        // together once it shuts.
        activity.setDrawerDataHasChanged();
    }


    @Override
    public void onDrawerOpened(View view) {
    }


    @Override
    public void onDrawerSlide(View view, float slideOffset) {
    }


    @Override
    public void onDrawerStateChanged(int newState) {
    }
}
