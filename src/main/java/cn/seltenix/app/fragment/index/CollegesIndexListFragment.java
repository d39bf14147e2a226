/*
 * Hosts a two-page tabbed pager with a subscribed-colleges page and an all-colleges page, built
 * once in onCreateView by bindViews and then setupTabs. The subscribed page gets this fragment as
 * its PageCallback, so its callback switches the pager to the second page. onReload reads refresh
 * marks and refresh data kept on the app object and forwards them to the matching child pages.
 * Page switches and the search button are reported to analytics.
 */
package cn.seltenix.app.fragment.index;

import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.school.CollegesIndexSearchActivity;
import cn.seltenix.app.adapter.FragmentViewPageAdapter;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.listener.PageCallback;
import cn.seltenix.app.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

/**
 * 列表页面-自定义容器
 */
public class CollegesIndexListFragment extends BaseFragment implements PageCallback {

    /**
     * Kept as fields so onReload can reach the child pages; they stay null until setupTabs runs,
     * which is why every use checks them.
     */
    private SubscribedCollegesFragment myListFragment = null;
    private CollegesIndexAllListFragment allListFragment = null;

    /**
     * On a second setupTabs the existing adapter is kept and only its fragment list is replaced.
     */
    private FragmentViewPageAdapter pageAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticsHelper.trackArgs("page_open", getPageName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_colleges_index_v4, null);
        // bindViews must run before initContent, because setupTabs uses viewPager and tabLayout.
        bindViews();
        initContent();

        return rootView;
    }

    private ViewPager viewPager;
    private TabLayout tabLayout;

    private void bindViews() {
        viewPager = (ViewPager) findView(R.id.pager);
        tabLayout = (TabLayout) findView(R.id.tabLayout);
    }

    private void initContent() {
        setupTabs();
    }

    private void setupTabs() {
        List<BaseFragment> fragments = new ArrayList<BaseFragment>();
        final List<String> titles = new ArrayList<String>();

        // Title order must match fragment order: index 0 is the subscribed page, index 1 the all
        // page; onCallback's setCurrentItem(1) and the analytics label depend on it.
        titles.add("订阅");
        titles.add("全部");

        myListFragment = new SubscribedCollegesFragment();
        myListFragment.setPageCallback(this);

        allListFragment = new CollegesIndexAllListFragment();
        fragments.add(myListFragment);
        fragments.add(allListFragment);

        if (pageAdapter == null) {
            pageAdapter = new FragmentViewPageAdapter(getChildFragmentManager(), fragments);
        } else {
            pageAdapter.setFragments(fragments);
        }
        pageAdapter.setPageTitles(titles);
        viewPager.setAdapter(pageAdapter);

        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());
        // setupWithViewPager takes the tab labels from the adapter's page titles, so the titles
        // list set above is what the tabs show.
        tabLayout.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                try {
                    // position indexes titles, so selecting page 1 sends "全部"; the empty catch
                    // swallows any failure from the lookup or the analytics call.
                    AnalyticsHelper.trackEvent("school_index_onclick", titles.get(position));
                } catch (Exception e) {}
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // super.onClick runs first; only the two top-right ids open search, and any other id does
        // nothing here.
        switch (v.getId()) {
            case R.id.topRightBtn:
            case R.id.topRightImg:
                AnalyticsHelper.trackEvent("school_index_onclick", "院校搜索");
                startActivity(new Intent(getContext(), CollegesIndexSearchActivity.class));
                break;
        }
    }

    @Override
    public void onReload() {
        super.onReload();
        BaoMingApp app = AppUtils.getApp();
        if (app == null) {
            return;
        }
        // A mark on this container refreshes both pages, while a mark on a child class refreshes
        // only that page, so one page can get onBeforeLoad twice when both marks are set.
        if (app.isRefreshMarked(getClass())) {
            if (myListFragment != null) {
                myListFragment.onBeforeLoad();
            }
            if (allListFragment != null) {
                allListFragment.onBeforeLoad();
            }
        }
        if (app.isRefreshMarked(SubscribedCollegesFragment.class) && myListFragment != null) {
            myListFragment.onBeforeLoad();
        }
        // Refresh data stored under the all-list class is read as a school id and passed to
        // onSubscribeChanged before that class's refresh mark is checked.
        String schoolId = app.getRefreshData(CollegesIndexAllListFragment.class);
        if (schoolId != null && allListFragment != null) {
            allListFragment.onSubscribeChanged(schoolId);
        }
        if (app.isRefreshMarked(CollegesIndexAllListFragment.class) && allListFragment != null) {
            allListFragment.onBeforeLoad();
        }
    }

    @Override
    public void onCallback(Object obj) {
        // Reached from the subscribed page's callback; index 1 is the "全部" page. viewPager is null
        // before onCreateView.
        if (viewPager != null) {
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    public String getPageName() {
        return "院校Frg";
    }
}
