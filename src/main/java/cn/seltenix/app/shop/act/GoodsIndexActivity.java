/*
 * Builds a tabbed listing for e-books (type 1) or open courses (type 2). The requests are chained:
 * initData sends the banner request (4002), its answer triggers the category request (4001), and
 * the category answer builds one tab per category after a leading "精选" tab with id -1. Every tab
 * fragment gets the same banner list, which stays null when the banner answer has no data. Clicks
 * other than the search button are passed to the fragment of the page on screen.
 */
package cn.seltenix.app.shop.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.FragmentPageAdapter;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.shop.fragment.EbookListFragment;
import cn.seltenix.app.shop.fragment.EbookListFragment2;
import cn.seltenix.app.shop.model.GoodsCategoryInfo;
import cn.seltenix.app.shop.model.GoodsCategoryResp;
import cn.seltenix.app.shop.model.XykBannerInfo;
import cn.seltenix.app.shop.model.XykBannerResp;
import cn.seltenix.app.utils.ActivityLauncher;

import com.viewpagerindicator.TabPageIndicator;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsIndexActivity extends BaseActivity {
    
    private TabPageIndicator indicator;
    private ViewPager pager;
    private View loadingView;
    private View indicatorLayout;
    private FragmentPageAdapter adapter;
    private int goodsType;
    /**
     * Filled from the 4002 answer; it is ready before the tabs are built because categories are
     * only requested after that answer.
     */
    private List<XykBannerInfo> bannerList; //轮播
    
    
    /**
     * Null categories are skipped, so fragments and titles stay aligned index for index.
     */
    private void setupCategoryTabs(List<GoodsCategoryInfo> categories) {
        List<BaseFragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < categories.size(); i++) {
            GoodsCategoryInfo category = categories.get(i);
            if (category == null) continue;
            Long categoryId = category.getCategoryId();
            String categoryName = category.getCategoryName();
            // Only an entry with id -1 named "精选" gets EbookListFragment2; every other category
            // gets EbookListFragment.
            if (categoryId.equals(-1L) && "精选".equals(categoryName)) {
                fragments.add(EbookListFragment2.newInstance(goodsType, categoryId, bannerList));
                titles.add(categoryName);
            } else {
                fragments.add(EbookListFragment.newInstance(goodsType, categoryId, bannerList));
                titles.add(categoryName);
            }
        }
        // Titles are set before the adapter is attached, and the indicator is bound only after the
        // pager has its adapter, so the tabs can read the titles.
        adapter = new FragmentPageAdapter(getSupportFragmentManager(), fragments);
        adapter.setTitles(titles);
        pager.setAdapter(adapter);
        indicator.setViewPager(pager);
    }
    
    private void requestBanners() {
        Type type = new XykBannerTypeToken(this).getType();
        Map<String, Object> params = new HashMap<>();
        params.put("bannerType", 2);
        // The answer arrives in httpReqSuccess under 4002.
        doPost(false, ReqApi.ShopApi.BANNERLIST, params, type, 4002);
    }
    
    private void requestCategories() {
        Type type = new GoodsIndexCategoryTypeToken(this).getType();
        Map<String, Object> params = new HashMap<>();
        params.put("goodsType", goodsType);
        // The answer arrives under 4001; goodsType is already checked to be 1 or 2 at this point.
        doPost(false, ReqApi.ShopApi.oneLevelCategory, params, type, 4001);
    }
    
    @Override
    public void httpReqSuccess(RespDataBase resp, boolean isCache, int requestCode) {
        if (requestCode == 4001) {
            // Missing data or an empty category list closes the screen instead of showing empty
            // tabs.
            if (resp == null || resp.getDatas() == null) {
                finish();
                return;
            }
            List<GoodsCategoryInfo> infos = ((GoodsCategoryResp)resp.getDatas()).getList();
            if (infos == null || infos.size() == 0) {
                finish();
                return;
            }
            // 额外添加首位分类id=-1的精选
            GoodsCategoryInfo finest = new GoodsCategoryInfo();
            finest.setCategoryId(-1L);
            finest.setCategoryName("精选");
            // Prepending gives, for example, server categories [A, B] becoming tabs [精选, A, B].
            infos.add(0, finest);
            // The loading view is swapped for the indicator and pager only when there is something
            // to show.
            loadingView.setVisibility(View.GONE);
            indicatorLayout.setVisibility(View.VISIBLE);
            pager.setVisibility(View.VISIBLE);
            setupCategoryTabs(infos);
        } else if (requestCode == 4002) {
            // A banner answer without data still moves on to categories, leaving bannerList null.
            if (resp == null || resp.getDatas() == null) {
                requestCategories();
                return;
            }
            XykBannerResp entity = (XykBannerResp) resp.getDatas();
            bannerList = entity.getList();
            // Categories are requested only once the banner response has been handled.
            requestCategories();
        }
    }
    
    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        // A missing extra defaults to 0, which closes the screen like any type other than 1 or 2.
        goodsType = intent.getIntExtra("goodsType", 0);
        if (goodsType == 1) {
            setTopTitle("电子书");
        } else if (goodsType == 2) {
            setTopTitle("公开课");
        } else {
            finish();
            return;
        }
        requestBanners();
    }
    
    @Override
    public void initViews() {
        loadingView = findViewById(R.id.loading);
        indicatorLayout = findViewById(R.id.indicatorLayout);
        indicator = (TabPageIndicator) findViewById(R.id.indicator);
        pager = (ViewPager) findViewById(R.id.pager);
    }
    
    @Override
    public boolean onClick(View view) {
        if (super.onClick(view))
            return true;
        int id = view.getId();
        switch (id) {
            case R.id.right_layout:
            case R.id.rightView:
                // The search screen gets the same goods type as this listing.
                Intent intent = new Intent(this, GoodsSearchActivity.class);
                intent.putExtra("goodsType", goodsType);
                ActivityLauncher.launch(intent);
                return true;
        }
        
        // Other clicks go to the fragment of the current page. Before the categories have loaded
        // there is no adapter, and a fragment of any other class leaves the click unhandled.
        int currIndex = pager.getCurrentItem();
        if (adapter != null) {
            Fragment fragment = adapter.getItem(currIndex);
            if (fragment instanceof EbookListFragment2) {
                EbookListFragment2 ebookListFragment = (EbookListFragment2) fragment;
                ebookListFragment.onClick(view);
                return true;
            } else if (fragment instanceof EbookListFragment) {
                EbookListFragment ebookListFragment = (EbookListFragment) fragment;
                ebookListFragment.onClick(view);
                return true;
            }
        }
        return false;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_goods_index);
    }
    
    @Override
    public String getPageName() {
        return "电子书";
    }
}
