/*
 * Hosts two ranking tabs, one for groups and one for users, in a view pager with a tab indicator.
 * initData builds the fragments and the adapter and may jump to the second tab. onResume then asks
 * the app object whether anything needs reloading, either the whole page or each fragment on its
 * own.
 */
package cn.seltenix.app.act.groups;

import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.adapter.FragmentViewPageAdapter;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.fragment.groups.GroupsRankingFragment;
import cn.seltenix.app.fragment.groups.UserRankingFragment;
import cn.seltenix.app.utils.AppUtils;

import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜页面
 */
public class RankingActivity extends BaseActivity {
	
	// 选项卡
	private TabPageIndicator tabIndicator;
	private ViewPager viewPager;
	private FragmentViewPageAdapter pagerAdapter;
	
	// 圈子排行
	private GroupsRankingFragment groupsFragment;
	// 达人排行
	private UserRankingFragment userFragment;	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_ranking);
	}
	
	@Override
	public String getPageName() {
		return "排行榜";
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// 需要刷新时，重新加载相关排行
		BaoMingApp app = AppUtils.getApp();
		// A refresh flag on the activity reloads both fragments; otherwise each fragment is
		// checked against its own flag. The fragments are null until initPages runs, hence the
		// null checks.
		if(null != app && app.needRefresh(this.getClass())) {
			if(null != groupsFragment) {
				groupsFragment.refreshIfVisible();
			}
			if(null != userFragment) {
				userFragment.reload();
			}
		} else {
			if(null != app && app.needRefresh(GroupsRankingFragment.class)) {
				if(null != groupsFragment) {
					groupsFragment.refreshIfVisible();
				}
			}
			
			if(null != app && app.needRefresh(UserRankingFragment.class)) {
				if(null != userFragment) {
					userFragment.reload();
				}
			}
		}
	}
	
	@Override
	public void initData() {
		Intent i = getIntent();
		if(null != i) {
			// Defaults to 0, the groups tab.
			int page = i.getIntExtra("page", 0);
			initPages(page);
		}
	}
	
	public void initViews() {
		tabIndicator = (TabPageIndicator) findViewById(R.id.indicator);
		viewPager = (ViewPager) findViewById(R.id.pager);
	}
	
	
	/**
	 * 初始化分页浏览视图
	 */
	private void initPages(int page) {
		
		List<BaseFragment> vList = new ArrayList<BaseFragment>();
		List<String> vTitles = new ArrayList<String>();
		
		vTitles.add("圈子榜");
		vTitles.add("达人榜");
		
		// New fragment instances are made on every call; an existing adapter is kept and given the
		// new list instead of being rebuilt.
		groupsFragment = new GroupsRankingFragment();
		userFragment = new UserRankingFragment();
		
		vList.add(groupsFragment);
		vList.add(userFragment);
		// 对适配器进行封装、关联
		if(null == pagerAdapter) {
			pagerAdapter = new FragmentViewPageAdapter(getSupportFragmentManager(), vList);
		} else {
			pagerAdapter.setFragments(vList);
		}
		pagerAdapter.setPageTitles(vTitles);
		viewPager.setAdapter(pagerAdapter);
		tabIndicator.setViewPager(viewPager);
		// Only 1 switches to the users tab; 0 or any other value leaves the indicator on its first
		// tab.
		if(page == 1) {
			tabIndicator.setCurrentItem(page);
		}
	}
}
