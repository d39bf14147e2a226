/*
 * Hosts a tabbed ViewPager of three child fragments under a TabPageIndicator. The root view is
 * inflated once and reused on later onCreateView calls. Reselecting the current tab refreshes that
 * child. Adding a post requires login: if the user_ext_complete preference is "1" the add screen
 * opens directly, otherwise a USER_EXT_CHECK request is sent and onDataLoaded records completion
 * and opens the screen. Clicks other than rightView are forwarded to whichever child is showing.
 */
package cn.seltenix.app.fragment.index;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.groups.GroupsPostAddActivity;
import cn.seltenix.app.adapter.FragmentViewPageAdapter;
import cn.seltenix.app.core.Prefs;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.fragment.groups.GroupsIndexHotItemFragment;
import cn.seltenix.app.fragment.groups.GroupsIndexLastItemFragment;
import cn.seltenix.app.fragment.groups.GroupsIndexMeItemFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.utils.AppUtils;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class GroupsIndexFragment2 extends BaseFragment {

    private ViewPager viewPager;
    private TabPageIndicator indicator;
    private FragmentViewPageAdapter pageAdapter;
    private LinearLayout pagerLayout;
    private View addButton;
    private GroupsIndexLastItemFragment lastFragment = null;
    private GroupsIndexHotItemFragment hotFragment = null;
    private GroupsIndexMeItemFragment meFragment = null;
    /**
     * Updated by the indicator's page listener and compared on tab reselect to detect a tap on the
     * already-selected tab.
     */
    private int currentPage = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The first call builds views and pages; later calls reuse the same rootView and its
        // children.
        if (rootView == null) {

            rootView = inflater.inflate(R.layout.fragment_groups_index, null);
            initViews();
            loadPages();

        } else {

            // A view can have only one parent, so the cached root is detached from its old
            // container before being returned again.
            ViewGroup vg = (ViewGroup) rootView.getParent();

            if (vg != null) {

                vg.removeView(rootView);
            }
        }

        return rootView;
    }

    @Override
    public String getTitle() {

        return "圈子首页";
    }

    /**
     * The only request this class sends is USER_EXT_CHECK, so any loaded response marks the
     * extension complete and later onAddPost calls skip the check.
     */
    @Override
    public void onDataLoaded(RespDataBase dataBase, boolean resultFromCache, int tag) {

        Prefs.putString("user_ext_complete", "1");
        AppUtils.startActivity(GroupsPostAddActivity.class);
    }

    public void initViews() {

        pagerLayout = (LinearLayout) findView(R.id.pagerLayout);
        addButton = findView(R.id.add);
        viewPager = (ViewPager) findView(R.id.pager);
        indicator = (TabPageIndicator) findView(R.id.indicator);

        // The page listener goes on the indicator, which receives ViewPager page events once
        // setViewPager binds it in initAdapter.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                currentPage = position;
            }
        });

        indicator.setOnTabReselectedListener(new TabPageIndicator.OnTabReselectedListener() {

            @Override
            public void onTabReselected(int position) {

                // Only a tap on the already-selected tab refreshes; position 2 has no refresh
                // action.
                if (currentPage == position) {

                    if (position == 0) {

                        lastFragment.refresh();

                    } else if (position == 1) {

                        hotFragment.refresh();
                    }
                }
            }
        });
    }

    public void loadPages() {

        initAdapter();
    }

    /**
     * Each call creates three new child fragments; an existing adapter is reused with the new list
     * instead of being replaced.
     */
    private void initAdapter() {

        List<BaseFragment> fragmentList = new ArrayList<BaseFragment>();
        List<String> titleList = new ArrayList<String>();
        titleList.add("圈子");
        titleList.add("关注");

        lastFragment = new GroupsIndexLastItemFragment();
        hotFragment = new GroupsIndexHotItemFragment();
        meFragment = new GroupsIndexMeItemFragment();

        fragmentList.add(lastFragment);
        fragmentList.add(hotFragment);
        fragmentList.add(meFragment);

        if (pageAdapter == null) {
            pageAdapter = new FragmentViewPageAdapter(getChildFragmentManager(), fragmentList);
        } else {
            pageAdapter.setFragments(fragmentList);
        }

        pageAdapter.setTitles(titleList);
        viewPager.setAdapter(pageAdapter);
        // The indicator is bound after the adapter is set so it can read the page titles.
        indicator.setViewPager(viewPager);

        showPager();
    }

    public void showPager() {

        pagerLayout.setVisibility(View.VISIBLE);
    }

    public void onAddPost() {

        BaoMingApp app = getApp();

        // A logged-out user gets no action.
        if (app.isLoggedIn()) {

            String value = Prefs.getString("user_ext_complete");

            if (value != null && "1".equals(value)) {

                AppUtils.startActivity(GroupsPostAddActivity.class);

            } else {

                // The response arrives in onDataLoaded, which opens the add-post screen.
                request(ReqApi.GroupApi.USER_EXT_CHECK, null, null, 1);
            }
        }
    }

    @Override
    public void onClick(View v) {

        super.onClick(v);
        final int id = v.getId();

        if (id == R.id.rightView) {

            onAddPost();

        } else {

            // Falls back to page 0 when the pager is null, so the click goes to the first child.
            int currentItem = 0;

            if (viewPager != null) {

                currentItem = viewPager.getCurrentItem();
            }

            if (currentItem == 0 && lastFragment != null) {

                lastFragment.onClick(v);

            } else if (currentItem == 1 && hotFragment != null) {

                hotFragment.onClick(v);

            } else if (currentItem == 2 && meFragment != null) {

                meFragment.onClick(v);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {

        super.onHiddenChanged(hidden);

        // Video playback is paused whenever this fragment is hidden.
        if (hidden == true) {

            GSYVideoManager.onPause();
        }
    }
}
