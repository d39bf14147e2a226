/*
 * Keeps MyCareActivity's currentFragment in step with the tab bar: on each selection it casts the
 * list entry at the tab's position to BaseFragment and stores it. Unselect and reselect do
 * nothing.
 */
package cn.seltenix.app.act.my;

import com.google.android.material.tabs.TabLayout;

import cn.seltenix.app.fragment.BaseFragment;

import java.util.List;

/**
 * 切换Tab时记录当前Fragment
 */
class CareTabSelectedListener implements TabLayout.OnTabSelectedListener {
    final MyCareActivity activity;
    /**
     * Raw list indexed by tab position, so it needs an entry for every tab, and each entry must be
     * a BaseFragment, or the lookup or the cast throws.
     */
    final List tabs;

    CareTabSelectedListener(MyCareActivity activity, List tabs) {
        this.activity = activity;
        this.tabs = tabs;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();//当前Tab下标
       activity.currentFragment = (BaseFragment) tabs.get(position);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
