/*
 * Hosts a two-page score screen: a ViewPager holding a WishFillScoreFragment and a
 * SchoolExamFragment, with a TabLayout labelled from a two-item title list. initViews finds the
 * two views. initData then reads the starting tab index from the launching intent and builds the
 * pages through initTabs, which attaches the pager adapter before setupTabs binds the tabs to it.
 * Clicks not consumed by BaseActivity are forwarded to both fragments.
 */
package cn.seltenix.app.act.wishfill;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.adapter.FragmentListAdapter;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.wishfill2.SchoolExamFragment;
import cn.seltenix.app.wishfill2.WishFillScoreFragment;
import cn.seltenix.app.utils.UiHelper;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class WishFillScoreManagementV2Activity extends BaseActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Page to show first, read from the "tabIndex" extra with a default of 0. Index 0 is the
     * unified-score page and 1 the school-exam page, matching the fragment order in initTabs.
     */
    int tabIndex;
    private FragmentListAdapter pagerAdapter;
    private WishFillScoreFragment unifiedScoreFragment;
    private SchoolExamFragment schoolScoreFragment;

    /**
     * Titles are applied after setupWithViewPager, which rebuilds the tabs from the adapter. Tab i
     * takes titles.get(i), so the title list must line up with the fragment order.
     */
    private void setupTabs(List<String> titles) {
        if (null != tabLayout && null != viewPager) {
            UiHelper.scrollTabLater(tabLayout, 10, 0);
            tabLayout.setupWithViewPager(viewPager);
            // 设置tab标题
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                tabLayout.getTabAt(i).setText(titles.get(i));
            }
        }
    }

    private void initTabs() {
        // Clearing existing tabs and listeners first keeps a repeated call from stacking a second
        // tab-selected listener.
        tabLayout.removeAllTabs();
        tabLayout.clearOnTabSelectedListeners();

        List<BaseFragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();

        titles.add("统考成绩");
        titles.add("校考成绩");

        unifiedScoreFragment = new WishFillScoreFragment();
        schoolScoreFragment = new SchoolExamFragment();

        // 加入不同页面tab
        fragments.add(unifiedScoreFragment);
        fragments.add(schoolScoreFragment);
        // The adapter is created once and reused; later calls only swap its fragment list before
        // it is attached again.
        if (null == pagerAdapter) {
            pagerAdapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
        } else {
            pagerAdapter.setFragments(fragments);
        }
        pagerAdapter.setTitles(titles);
        viewPager.setAdapter(pagerAdapter);
        // Selecting the page before setupTabs lets the tab layout pick up the chosen index when it
        // binds to the pager.
        viewPager.setCurrentItem(tabIndex);
        setupTabs(titles);

        tabLayout.addOnTabSelectedListener(new ScoreTabSelectedListener(this));
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // Without a launching intent there is no tab index to read, so the screen closes instead
        // of building pages.
        if (null == intent) {
            finish();
            return;
        }
        tabIndex = intent.getIntExtra("tabIndex", 0);
        initTabs();
    }

    @Override
    public void initViews() {
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
    }


    @Override
    public boolean onClick(View v) {
        // 调用父类方法
        if (super.onClick(v)) {
            return true;
        }

        // Both fragments see every click the base class did not handle. The method still returns
        // false afterwards, so the click is reported as unhandled.
        if (unifiedScoreFragment != null) {
            unifiedScoreFragment.onClick(v);
        }
        if (schoolScoreFragment != null) {
            schoolScoreFragment.onClick(v);
        }
        return false;
    }


    @Override
    public String getPageName() {
        return "成绩管理";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_wish_fill_score_management_v2);
    }
}
