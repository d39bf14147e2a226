/*
 * Shows info categories as tabs, one InfoListFragment page per category. On start it posts the
 * category-list request. On success it drops the server's 推荐 entry, reorders the rest through
 * StringUtils.InfoCategoryUtils.sortCategoryItems, and puts a locally built 推荐 entry first.
 * onResume reloads the pages after a login, or refetches the categories after the category screen
 * has registered this class. Clicks not handled here go to the fragment on the current page.
 */
package cn.seltenix.app.act.info;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.ManagedActivity;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.adapter.FragmentPageAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.info.InfoTypeItem;
import cn.seltenix.app.model.info.TypePageQueryResp;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.info.InfoListFragment;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.ListUtils;
import cn.seltenix.app.utils.StringUtils;
import cn.seltenix.app.utils.ViewTextUtils;

import com.viewpagerindicator.TabPageIndicator;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 艺术头条tab的activity
 * @see InfoListFragment
 */
public class InfoTypeActivity extends BaseActivity implements ManagedActivity {
    private View loadingView;
    private View indicatorLayout;
    private TabPageIndicator tabIndicator;
    private ViewPager viewPager;
    /**
     * Null until the categories first arrive; later setups reuse it, swapping fragments and titles
     * instead of creating a new adapter.
     */
    private FragmentPageAdapter pagerAdapter = null;
    /**
     * Title from the launching intent's "tab" extra; an empty string becomes null so no tab is
     * preselected.
     */
    private String selectedTab;

    /**
     * Skips null entries, and index counts only the added ones, so it stays aligned with fragments
     * and titles. Example: entries [推荐, null, A, B] with selectedTab B give three pages and select
     * index 2.
     */
    private void setupTabs(List<InfoTypeItem> items) {
        int selectedIndex = 0;
        int index = 0;
        List<BaseFragment> fragments = new ArrayList<BaseFragment>();
        List<String> titles = new ArrayList<String>();        
        InfoListFragment fragment = null;
        for (InfoTypeItem item : items) {
            if (item == null)
                continue;
            String title = item.getInfoCategoryName();
            titles.add(title);
            if (this.selectedTab != null && this.selectedTab.equals(title)) {
                selectedIndex = index;
            }
            fragment = InfoListFragment.newInstance(item);
            fragments.add(fragment);
            index++;
        }

        if (pagerAdapter == null) {
            pagerAdapter = new FragmentPageAdapter(getSupportFragmentManager(), fragments);
        } else {
            pagerAdapter.setFragments(fragments);
        }
        
        pagerAdapter.setTitles(titles);
        viewPager.setAdapter(pagerAdapter);
        // With no match, or a match at index 0, no page is selected explicitly.
        if (selectedIndex > 0) {
            viewPager.setCurrentItem(selectedIndex);
        }

        // The indicator is attached only after the pager has its adapter and page, then refreshed
        // so its tabs follow the new titles.
        tabIndicator.setViewPager(viewPager);
        tabIndicator.notifyDataSetChanged();

        indicatorLayout.setVisibility(View.VISIBLE);
        tabIndicator.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
    }

    private void requestTypes() {
        //获取艺术头条分类列表
		Type type = new InfoTypePageToken(this).getType();
        // Request type 4001 is what httpReqSuccess matches to treat the response as the category
        // list.
        doPost(false, ReqApi.InfoApi.CATEGORYLIST, null, type, 4001);
    }
        
    /**
     * Any failed request, not only the category list, hides the loading view and shows the error
     * text as a toast.
     */
    @Override
    public boolean httpReqDataError(int requestType, String errorCode, String errorInfo) {
        loadingView.setVisibility(View.GONE);
        DialogUtils.showToast(errorInfo);
        return false;
    }

    @Override
    public boolean httpReqError(int type, String errorInfo) {
        loadingView.setVisibility(View.GONE);
        DialogUtils.showToast(errorInfo);
        return false;
    }

    @Override
	public void httpReqSuccess(RespDataBase resp, boolean isFromCache, int requestType) {
    	if (requestType == 4001) {
    		//艺术头条分类列表
    		if ((resp == null || resp.getDatas() == null ||  ListUtils.isEmpty(((TypePageQueryResp)resp.getDatas()).getList()))) {
		        // A missing or empty list leaves the loading view showing and the tabs unchanged.
		        return;
		    }
	    	loadingView.setVisibility(View.GONE);
	    	List<InfoTypeItem> types = ((TypePageQueryResp)resp.getDatas()).getList();
	    	//去掉推荐tab
	    	for (InfoTypeItem it : types) {
	    		String name = it.getInfoCategoryName();
	    		if ("推荐".equals(name)) {
	    			// The list is changed inside the for-each, so the break right after keeps the
	    			// iterator from advancing; only the first 推荐 entry is removed.
	    			types.remove(it);
	    			break;
	    		}
	    	}
	    	//重新设置分类并放到第一个
	    	List<InfoTypeItem> sort_types = StringUtils.InfoCategoryUtils.sortCategoryItems(types);
	    	// If sorting leaves nothing, no tabs are built at all, not even the local 推荐 one.
	    	if (ViewTextUtils.isCollectionEmpty(sort_types))
	    		return;
	    	InfoTypeItem c_type = new InfoTypeItem();
	    	// This entry is made here with id -1, not taken from the server list, and index 0
	    	// makes it the first tab.
	    	c_type.setInfoCategoryID(-1L);
	    	c_type.setInfoCategoryName("推荐");
	    	sort_types.add(0, c_type);
	    	setupTabs(sort_types);
    	}
    }
    
    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            selectedTab = intent.getStringExtra("tab");
            if (selectedTab != null && selectedTab.length() == 0)
                selectedTab = null;
        }
        //请求艺术头条列表
        requestTypes();
    }
    
    @Override
    public void initViews() {
        loadingView = findViewById(R.id.loading);
        indicatorLayout = findViewById(R.id.indicatorLayout);
        tabIndicator = (TabPageIndicator) findViewById(R.id.indicator);
        viewPager = (ViewPager) findViewById(R.id.pager);
    }

    @Override
    public boolean onClick(View v) {
    	// The base class gets the first chance. Clicks it, back, category and search don't take go
    	// to the current page's fragment, and every click is reported as handled.
    	if (super.onClick(v))
    		return true;
    	int id = v.getId();
    	if (id == R.id.iv_back) {
    		finish();
    		return true;
    	} else if (id == R.id.iv_category || id == R.id.iv_category_layout) {
    		//先判断登录
			BaoMingApp app = (BaoMingApp) getApplication();
			// A false requireLogin consumes the click without opening the category screen.
			if (!app.requireLogin())
				return true;
			ActivityLauncher.launch(InfoCategoryActivity.class);
			return true;
		} else if (id == R.id.rightView || id == R.id.right_layout) { //跳转资讯搜索页面
    		Intent intent = new Intent(this, InfoSearchActivity.class);
    		startActivity(intent);
    		return true;
    	}
    	
    	if (pagerAdapter != null && viewPager != null) {
			BaseFragment fragment = (BaseFragment) pagerAdapter.getItem(viewPager.getCurrentItem());
	        if (fragment != null) {
	            fragment.onClick(v);
	        }
    	}
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.act_info_type);
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    	BaoMingApp app = ActivityLauncher.currentApp();
    	// The login case is checked first; unregisterClass is only called when it is absent, so a
    	// pending category registration waits for a later resume.
    	if (app.removePageCache(InfoTypeActivity.class, "login")) { //登录后重新拉列表
    		// Before the first tab setup there are no pages to reload.
    		if (pagerAdapter == null)
            	return;
    		int count = pagerAdapter.getCount();
    		for (int i = 0; i < count; i++) {
    			BaseFragment fragment = (BaseFragment)pagerAdapter.getItem(i);
    			fragment.onBeforeLoad();
    		}
    	} else if (app.unregisterClass(InfoTypeActivity.class)) {
    		//分类关闭时会注册InfoTypeActivity和IndexFragment，回来需要重新拉列表,这里同时处理了返回处理
    		requestTypes();
    	}
    }

	@Override
	public String getPageName() {
		return "艺术头条";
	}
}
