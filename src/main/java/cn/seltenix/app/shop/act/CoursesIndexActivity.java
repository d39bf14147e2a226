/*
 * Shows the course categories (goods type 2) as tabs, each backed by a CoursesListFragment.
 * initData reads the optional parent and selected category ids, and loadCategories posts the
 * category request as 4001. A successful response gets a "推荐" entry with id -1 placed first before
 * the pager is built. The tab opened first is the one matching categoryId. Clicks other than
 * search are passed to the fragment currently shown.
 */
package cn.seltenix.app.shop.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.FragmentPageAdapter;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.shop.fragment.CoursesListFragment;
import cn.seltenix.app.shop.model.GoodsCategoryInfo;
import cn.seltenix.app.shop.model.GoodsCategoryResp;
import cn.seltenix.app.utils.UiHelper;

import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课程首页(分类)
 *
 */
public class CoursesIndexActivity extends BaseActivity {

    private View loadingView, contentView;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private FragmentPageAdapter pagerAdapter = null;
    /**
     * 商品类型父类目录Id(无)
     */
    private Long parentCategoryId;
    /**
     * 商品类型子类目录Id
     */
    private Long categoryId;

    /**
     * 初始化分页显示
     */
    private void setupCategories(List<GoodsCategoryInfo> categories) {
        //移除所有tab
        tabLayout.removeAllTabs();
        List<BaseFragment> fragments = new ArrayList<BaseFragment>();
        List<String> titles = new ArrayList<String>();
        // Stays 0 (the "推荐" tab) when categoryId is null, not positive or matches nothing.
        // Example: for [推荐(-1), A(5), B(9)] and categoryId 9, the index becomes 2.
        int index = 0;
        for (int i = 0; i < categories.size(); i++) {
            GoodsCategoryInfo cate = categories.get(i);
            if (cate == null)
                continue;
            //确定指定分类位置
            Long cateCategoryId = cate.getCategoryId();
            if (categoryId != null && categoryId > 0) {
                if (cateCategoryId != null && cateCategoryId.equals(categoryId)) {
                    index = i;
                }
            }
            //加至Fragment显示
            titles.add(cate.getCategoryName());
            //添加至tab
            tabLayout.addTab(tabLayout.newTab());
            fragments.add(CoursesListFragment.newInstance(cate, parentCategoryId));
        }
        //adapter
        if (pagerAdapter == null) {
            pagerAdapter = new FragmentPageAdapter(
                    getSupportFragmentManager(), fragments);
        } else {
            pagerAdapter.setFragments(fragments);
        }
        pagerAdapter.setTitles(titles);
        //設置
        viewPager.setAdapter(pagerAdapter);
        // Set before the tabs are linked, so the linked tabs follow the selected page.
        viewPager.setCurrentItem(index);
        if (tabLayout != null && viewPager != null) {
            UiHelper.scrollTabLater(this.tabLayout, 15, 8);
            // setupWithViewPager rebuilds the tabs from the adapter, which is why the titles are
            // set again afterwards by index.
            tabLayout.setupWithViewPager(viewPager);
            //设置tab标题
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                tab.setText(titles.get(i));
            }
        }
    }

    /**
     * 加载分类数据
     */
    private void loadCategories() {
        Type t = new GoodsCategoryTypeToken(this).getType();
        //父类目录
        Map<String, Object> params = new HashMap<String, Object>();
        // The goods type is fixed at 2 for this page.
        params.put("goodsType", 2);
        if (parentCategoryId != null && parentCategoryId > 0) {
            params.put("parentCateId", parentCategoryId);
        }
        // 请求接口
        doPost(false, ReqApi.ShopApi.oneLevelCategoryNew, params, t, 4001);
    }

    @Override
    public void httpReqSuccess(RespDataBase respData,
                               boolean isFromCache, int reqCode) {
        if (reqCode == 4001) {
            GoodsCategoryResp resp = null;
            // A missing response or an empty category list closes the page.
            if (respData == null || respData.getDatas() == null) {
                finish();
                return;
            }
            resp = (GoodsCategoryResp) respData.getDatas();
            List<GoodsCategoryInfo> data = resp.getList();
            if (data == null || data.size() == 0) {
                finish();
                return;
            }
            //添加一个推荐分类
            GoodsCategoryInfo recommend = new GoodsCategoryInfo();
            // The id -1 never matches a positive categoryId, so this entry is picked only by the
            // default index 0.
            recommend.setCategoryId(-1L);
            recommend.setCategoryName("推荐");
            data.add(0, recommend);
            loadingView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
            setupCategories(data);
        }
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // A missing intent returns without a request, so the loading view stays.
        if (intent == null)
            return;
        // Ids are first read as strings. A parse failure switches to Long extras, which overwrite
        // the fields whose extras hold a Long.
        try {
            String parentCateIdStr = intent.getStringExtra("parentCateId");
            if (parentCateIdStr != null && parentCateIdStr.trim().length() > 0) {
                parentCategoryId = Long.parseLong(parentCateIdStr);
            }
            String categoryIdStr = intent.getStringExtra("categoryId");
            if (categoryIdStr != null && categoryIdStr.trim().length() > 0) {
                categoryId = Long.parseLong(categoryIdStr);
            }
        } catch (Exception e) {
            Object parentExtra = intent.getSerializableExtra("parentCateId");
            if (parentExtra instanceof Long)
                parentCategoryId = (Long) parentExtra;
            Object categoryExtra = intent.getSerializableExtra("categoryId");
            if (categoryExtra instanceof Long)
                categoryId = (Long) categoryExtra;
        }
        loadCategories();
    }

    @Override
    public void initViews() {
        loadingView = this.findViewById(R.id.loading);
        contentView = this.findViewById(R.id.contentLayout);
        tabLayout = (TabLayout) this.findViewById(R.id.tabLayout);
        viewPager = (ViewPager) this.findViewById(R.id.viewPager);
    }

    @Override
    public boolean onClick(View v) {
        // The base class gets the click first. Search opens with goods type 2.
        if (super.onClick(v))
            return true;
        int id = v.getId();
        if (id == R.id.right_layout || id == R.id.rightView) {//搜索
            //打开搜索
            Intent searchIntent = new Intent(this,
                    CoursesSearchActivity.class);
            searchIntent.putExtra("goodsType", 2);
            this.startActivity(searchIntent);
            return true;
        }
        if (pagerAdapter == null)
            return false;
        BaseFragment fragment = pagerAdapter.getPrimaryItem();
        if (fragment == null)
            return false;
        // The forwarded click still returns false, whatever the fragment does with it.
        fragment.onClick(v);
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_courses_index);
    }

    @Override
    public String getPageName() {
        return "视频课程";
    }
}
