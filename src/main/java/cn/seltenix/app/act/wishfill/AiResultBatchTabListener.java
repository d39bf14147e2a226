package cn.seltenix.app.act.wishfill;

import com.google.android.material.tabs.TabLayout;

/**
 * Shows the batch page of the selected tab in the AI result screen.
 */
class AiResultBatchTabListener implements TabLayout.OnTabSelectedListener {

    final WishFillAiResultActivity activity;

    AiResultBatchTabListener(WishFillAiResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        this.activity.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
