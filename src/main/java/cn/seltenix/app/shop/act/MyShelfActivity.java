/*
 * Shows the user's shelf as up to two tabs, e-books and open courses, each included only when its
 * YksSysKeyValues switch is on. setupTabs builds the fragment and title lists in matching order
 * and closes the page if neither tab is enabled. With a single tab it shows a plain title instead
 * of the tab indicator. Clicks the base class leaves unhandled go to the shelf fragment on screen.
 * onResume reloads the e-book shelf when EbookShelfFragment was registered with the app, as
 * GoodsOrderDetailActivity does after its 4002 reply.
 */
package cn.seltenix.app.shop.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.adapter.FragmentPageAdapter;
import cn.seltenix.app.core.YksSysKeyValues;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.shop.fragment.CoursesShelfFragment;
import cn.seltenix.app.shop.fragment.EbookShelfFragment;

import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的书架
 *
 */
public class MyShelfActivity extends BaseActivity {

    // 电子书
    private EbookShelfFragment ebookShelf;

    // 公开课
    private CoursesShelfFragment coursesShelf;

    //view 显示方式
    private TabPageIndicator tabIndicator;
    private ViewPager viewPager;
    private FragmentPageAdapter pagerAdapter;

    private View titleLayout;
    private View indicatorLayout;

    private Integer currentItem;

    @Override
    public String getPageName() {
        return "我的书架";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_shelf);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if(intent == null) {
            finish();
            return;
        }
        // currentItem is read as a serializable Integer and may be null; only the value 2 changes
        // the starting tab.
        currentItem = (Integer) intent.getSerializableExtra("currentItem");

        setupTabs();
    }

    @Override
    public void initViews() {
        titleLayout = findViewById(R.id.titleLayout);
        indicatorLayout = findViewById(R.id.indicatorLayout);
        viewPager = (ViewPager) findViewById(R.id.pager);
        tabIndicator = (TabPageIndicator) findViewById(R.id.indicator);
    }

    /**
     * 初始化顶部Tab
     *
     */
    private void setupTabs() {
        List<BaseFragment> fragments = new ArrayList<BaseFragment>();
        List<String> titles = new ArrayList<String>();

        // 电子书
        if(YksSysKeyValues.openEBookOfDiscover()) {
            titles.add("电子书");
            ebookShelf = new EbookShelfFragment();
            fragments.add(ebookShelf); // 我的书架
        }

        // 公开课
        if(YksSysKeyValues.openCourseOfDiscover()) {
            titles.add("公开课");
            coursesShelf = new CoursesShelfFragment();
            fragments.add(coursesShelf);
        }

        // With both switches off there is nothing to show, so the page closes.
        if(fragments.size() == 0) {
            finish();
            return;
        }

        if(fragments.size() == 1) {
            titleLayout.setVisibility(View.VISIBLE);
            indicatorLayout.setVisibility(View.GONE);
        } else {
            titleLayout.setVisibility(View.GONE);
            indicatorLayout.setVisibility(View.VISIBLE);
        }

        // The adapter is created once and is reused with the new lists if setupTabs runs again.
        if (pagerAdapter == null) {
            pagerAdapter = new FragmentPageAdapter(getSupportFragmentManager(), fragments);
        } else {
            pagerAdapter.setFragments(fragments);
        }

        pagerAdapter.setTitles(titles);

        viewPager.setAdapter(pagerAdapter);
        tabIndicator.setViewPager(viewPager);

        // The value 2 means the open-course tab, which sits at index 1 when the e-book tab comes
        // first.
        if(currentItem != null && currentItem.equals(2)) { // 公开课
            viewPager.setCurrentItem(1);
        }

    }

    @Override
    public boolean onClick(View view) {
        if(super.onClick(view)) {
            return true;
        }

        // Each click is forwarded only to the fragment at the pager's current position, matched by
        // identity against the adapter's item.
        if(ebookShelf != null && ebookShelf == pagerAdapter.getItem(viewPager.getCurrentItem())){
            ebookShelf.onClick(view);
        }

        if (coursesShelf != null && coursesShelf == pagerAdapter.getItem(viewPager.getCurrentItem())){
            coursesShelf.onClick(view);
        }

        // Returns false even after forwarding, so the click is still reported as unhandled.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        BaoMingApp app = (BaoMingApp) getApplication();
        // The e-book shelf reloads only when unregisterClass returns true for EbookShelfFragment;
        // the course shelf is not reloaded here.
        if(app.unregisterClass(EbookShelfFragment.class)) {
            if(ebookShelf != null) {
                ebookShelf.onBeforeLoad();
            }
        }
    }
}
