package cn.seltenix.app.act.wishfill;

import com.google.android.material.tabs.TabLayout;

/**
 * Remembers the selected score tab so that rebuilding the tabs opens the same one again.
 */
class ScoreTabSelectedListener implements TabLayout.OnTabSelectedListener {

    final WishFillScoreManagementV2Activity activity;

    ScoreTabSelectedListener(WishFillScoreManagementV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        this.activity.tabIndex = tab.getPosition();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
