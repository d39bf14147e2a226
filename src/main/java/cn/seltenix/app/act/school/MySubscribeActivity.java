/*
 * Shows two tabbed pages, recommended subscriptions and the user's own, in a ViewPager with a tab
 * indicator. initViews styles the tabs and initData builds the pages. Scrolling onto a page
 * reloads it when another screen marked it for refresh, clicks go to the fragment on screen, and
 * finish saves the user's subscribed schools.
 */
package cn.seltenix.app.act.school;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.adapter.FragmentViewPageAdapter;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.fragment.school.MySubscribeFragment;
import cn.seltenix.app.fragment.school.MySubscribeHotFragment;

import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class MySubscribeActivity extends BaseActivity {

	private TabPageIndicator tabIndicator;
	private ViewPager viewPager;

	private FragmentViewPageAdapter pagerAdapter;
	private MySubscribeHotFragment hotFragment;
	private MySubscribeFragment subscribeFragment;

	/**
	 * Needs viewPager and tabIndicator from initViews. Titles and fragments are added in the same
	 * order, so index 0 is the recommended page and index 1 is the user's list.
	 */
	private void initPages() {
		List<BaseFragment> fragments = new ArrayList<BaseFragment>();
		List<String> titles = new ArrayList<String>();
		titles.add("推荐订阅");
		titles.add("我的订阅");
		hotFragment = new MySubscribeHotFragment();
		subscribeFragment = new MySubscribeFragment();
		fragments.add(hotFragment);
		fragments.add(subscribeFragment);
		pagerAdapter = new FragmentViewPageAdapter(getSupportFragmentManager(),
				fragments);
		pagerAdapter.setPageTitles(titles);
		viewPager.setAdapter(pagerAdapter);
		tabIndicator.setViewPager(viewPager);
		ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

			public void onPageSelected(int position) {
			}

			// Runs many times during a swipe; a page reloads only while it has a pending refresh
			// mark.
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				BaoMingApp app = (BaoMingApp) getApplication();
				if (position == 0 && app.needRefresh(MySubscribeHotFragment.class)) {
					hotFragment.onRefresh();
				}
				if (position == 1 && app.needRefresh(MySubscribeFragment.class)) {
					subscribeFragment.loadData();
				}
			}

			public void onPageScrollStateChanged(int state) {
			}
		};
		// The listener is set on the indicator, after setViewPager links it to the pager.
		tabIndicator.setOnPageChangeListener(pageChangeListener);
	}

	@Override
	public void finish() {
		super.finish();
		// Saved after super.finish(), and only if initPages created the fragment.
		if (subscribeFragment != null)
			subscribeFragment.saveSubscribeSchools();
	}

	@Override
	public String getPageName() {
		return "订阅管理";
	}

	@Override
	public void initData() {
		initPages();
	}

	@Override
	public void initViews() {
		tabIndicator = (TabPageIndicator) findViewById(R.id.indicator);
		viewPager = (ViewPager) findViewById(R.id.pager);

		tabIndicator
				.setTabBackgroundResource(R.drawable.indicator_item_bg_style_1);
		tabIndicator.setTabColorId(R.color.groups_index_tab_text_color1);
		tabIndicator.setTabTextSize(16);
	}

	@Override
	public boolean onClick(View v) {
		if (super.onClick(v)) {
			return true;
		}

		boolean ret = true;
		switch (v.getId()) {
		}

		// The pager holds positions 0 and 1, so any click the base class leaves goes to the
		// fragment on screen.
		if (viewPager.getCurrentItem() == 0) {
			hotFragment.onClick(v);
		} else if (viewPager.getCurrentItem() == 1) {
			subscribeFragment.onClick(v);
		} else {
			ret = false;
		}

		return ret;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_my_subscribe);
	}

}
