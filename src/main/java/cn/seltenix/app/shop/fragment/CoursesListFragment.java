/*
 * Shows a two-column grid of goods for one category, paged through a SmartRefreshLayout, with a
 * sub-category picker and a price-order toggle above it. onCreate reads the arguments from
 * newInstance. The first onCreateView builds the views and calls refresh. Every reload goes
 * onRefresh → onLoadMore, which either asks for parent categories (category id -1) or calls
 * loadGoods. Responses arrive in httpReqSuccess: code 4001 fills or extends the grid, and code
 * 4002 fills the picker. The shared fields pageInfo, selectedCategory and ascending shape the next
 * request, and setting pageInfo to null is what restarts from page 1.
 */
package cn.seltenix.app.shop.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.GridSpacingDecoration;
import cn.seltenix.app.adapter4.CategoryAdapter;
import cn.seltenix.app.adapter4.GoodsDetailAdapter2;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.base.PageInfoObj;
import cn.seltenix.app.shop.model.GoodsCategoryInfo;
import cn.seltenix.app.shop.model.GoodsCategoryResp;
import cn.seltenix.app.shop.model.GoodsDetailInfo;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DensityUtils;
import cn.seltenix.app.utils.DialogUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The refresh layout and the category adapter call back into this fragment through the interfaces
 * it implements; refresh and the click handlers also call onRefresh directly.
 */
public class CoursesListFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener, CategoryAdapter.OnCategoryClickListener {

    private View loadingView;
    private View contentView, tipView;
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayout conditionLayout;
    private TextView categoryNameView;
    private ImageView categoryImage;
    private ImageView orderImage;
    private View categoryLayout;
    private RecyclerView categoryRecyclerView;

    private GoodsDetailAdapter2 goodsAdapter;

    /**
     * Paging state of the last goods response. Null makes the next loadGoods ask for page 1, and
     * onRefresh sets it to null before every reload.
     */
    private PageInfo<GoodsDetailInfo> pageInfo;
    private GoodsCategoryInfo categoryInfo;
    /**
     * Sent as parentCateId only when it is greater than zero.
     */
    private Long parentCategoryId;
    /**
     * Sub-categories from the 4002 response. Once the list is non-empty, reopening the picker
     * reuses it without a new request.
     */
    private List<GoodsCategoryInfo> categoryList;
    private GoodsCategoryInfo selectedCategory;//被点击的二级分类

    /**
     * Price order. Null sends no ordering, false means descending and true ascending. Taps on
     * orderPriceLayout move it null → false → true → false, so it never goes back to null.
     */
    private Boolean ascending = null;


    /**
     * Both values go into the arguments bundle and onCreate reads them back, so they are also
     * there when the system recreates the fragment.
     */
    public static CoursesListFragment newInstance(GoodsCategoryInfo categoryInfo, Long parentCateId) {
        CoursesListFragment frg = new CoursesListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("categoryInfo", categoryInfo);
        bundle.putSerializable("parentCateId", parentCateId);
        frg.setArguments(bundle);
        return frg;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and the first load started only once. Later calls reuse rootView,
        // which must first be removed from its old parent because a View can have only one parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_courses_list, null);
            initViews();
            refresh();
        } else {
            ViewGroup viewGroup = (ViewGroup) rootView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(rootView);
            }
        }
        return rootView;
    }

    private void initViews() {
        loadingView = findView(R.id.loading);
        contentView = findView(R.id.contentLayout);
        tipView = findView(R.id.tip);
        //刷新和加载控件
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new RefreshHeaderCreator(this));
        refreshLayout = (RefreshLayout) findView(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        //列表
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        // Two columns, with 15dp of spacing converted to pixels by the decoration.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        GridSpacingDecoration decoration = new GridSpacingDecoration(getContext(),
                DensityUtils.dpToPx(DeviceUtils.getCurrentContext(), 15.0F));
        recyclerView.addItemDecoration(decoration);
        recyclerView.setLayoutManager(layoutManager);

        //顶部两个筛选条件
        conditionLayout = (LinearLayout) findView(R.id.conditionLayout);
        categoryNameView = (TextView) findView(R.id.categoryName);
        categoryImage = (ImageView) findView(R.id.categoryImg);
        orderImage = (ImageView) findView(R.id.orderImg);
        categoryLayout = findView(R.id.categoryLayout);
        categoryRecyclerView = (RecyclerView) findView(R.id.categoryRecyclerView);
    }

    /*加载商品*/
    private void loadGoods() {
        // The placeholder entry (id -1, level 2) means no sub-category filter. Example: if
        // selectedCategory is that placeholder, inAllCategory is true and the request uses
        // categoryInfo's own level and id. A real sub-category with level 2 and id 57 would send 2
        // and 57 instead.
        boolean selectedNull = (selectedCategory == null);
        boolean noSelectedCategory = (selectedCategory != null
                && selectedCategory.getCategoryId() == -1
                && selectedCategory.getCategoryLevel() == 2);
        boolean inAllCategory = !selectedNull && noSelectedCategory;
        Integer categoryLevel = null;
        Long categoryId = null;
        if (selectedCategory == null || inAllCategory) {
            categoryLevel = categoryInfo.getCategoryLevel();
            categoryId = categoryInfo.getCategoryId();
        } else {
            categoryLevel = selectedCategory.getCategoryLevel();
            categoryId = selectedCategory.getCategoryId();
        }
        Type type = new LoadGoodsTypeToken(this).getType();
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("categoryLevel", categoryLevel);
        paramMap.put("categoryId", categoryId);
        // Ordering is sent only after the user has toggled it, and orderByType is always 1
        // whenever asc is present.
        if (ascending != null) {
            paramMap.put("asc", ascending);
            paramMap.put("orderByType", 1);
        }
        // With no paging state the request starts at page 1. Otherwise lastID is passed when
        // known, and curPage is the next page number only if another page exists, so a request
        // after the last page carries no curPage.
        if (pageInfo != null) {
            if (pageInfo.getLastID() != null) {
                paramMap.put("lastID", pageInfo.getLastID());
            }
            if (pageInfo.hasNextPage()) {
                paramMap.put("curPage", pageInfo.nextPageNo());
            }
        } else {
            paramMap.put("curPage", 1);
        }
        requestAsyncWithProgress(false, ReqApi.ShopApi.GOODSLISTBYCATEGORYID, paramMap, type, 4001);
    }


    /**
     * Used when the fragment's category id is -1. It also uses request code 4001, so its response
     * goes through the goods branch of httpReqSuccess.
     */
    private void loadParentCategories() {
        Type type = new ParentCategoriesTypeToken(this).getType();
        Map<String, Object> paramMap = new HashMap<>();
        if (parentCategoryId != null && parentCategoryId > 0) {
            paramMap.put("parentCateId", parentCategoryId);
        }
        requestAsyncWithProgress(false, ReqApi.ShopApi.RECOMMENDGOODSLIST, paramMap, type, 4001);
    }

    @Override
    public void httpReqSuccess(RespDataBase response, boolean isCache, int requestCode) {
        if (requestCode == 4001) {//商品分页列表
            PageInfoObj<GoodsDetailInfo> pageInfoObj = (PageInfoObj<GoodsDetailInfo>) response.getDatas();
            // A null payload returns early and leaves the loading view as it was.
            if (pageInfoObj == null) {
                return;
            }
            List<GoodsDetailInfo> dataList = pageInfoObj.getList();
            // A non-empty list is wrapped as page 1 of 1. Otherwise the page object sent by the
            // server is used as is.
            if (dataList != null && dataList.size() > 0) {//接口自构造分页
                pageInfo = new PageInfo<>();
                pageInfo.setCurPage(1);//当前页码
                pageInfo.setTotalPage(1);//总页码
                pageInfo.setDataList(dataList);//数据列表
            } else {
                pageInfo = pageInfoObj.getPage();
            }
            loadingView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
            // With no page at all the tip is shown and both refresh and load-more are turned off,
            // so the user cannot pull again from this state.
            if (pageInfo == null) {
                recyclerView.setVisibility(View.GONE);
                tipView.setVisibility(View.VISIBLE);
                refreshLayout.setEnableRefresh(false);
                refreshLayout.setEnableLoadMore(false);
                return;
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                tipView.setVisibility(View.GONE);
                refreshLayout.setEnableRefresh(true);
                refreshLayout.setEnableLoadMore(true);
            }
            dataList = pageInfo.getDataList();
            // An empty first page means there is nothing to show. An empty later page only stops
            // further load-more.
            if (dataList == null || dataList.size() == 0) {
                if (pageInfo.isFirstPage()) {
                    recyclerView.setVisibility(View.GONE);
                    tipView.setVisibility(View.VISIBLE);
                    refreshLayout.setEnableRefresh(false);
                    refreshLayout.setEnableLoadMore(false);
                    return;
                }
                refreshLayout.finishLoadMoreWithNoMoreData();
                return;
            }
            //填充数据
            if (goodsAdapter == null) {
                goodsAdapter = new GoodsDetailAdapter2(DeviceUtils
                        .getCurrentContext(), dataList);
                recyclerView.setAdapter(goodsAdapter);
            } else {
                if (pageInfo != null && !pageInfo.isFirstPage()) {
                    goodsAdapter.addData(dataList);
                } else {
                    goodsAdapter.setData(dataList);
                }
            }
            // Ends whichever gesture started the load, chosen by whether this response is the
            // first page. Then the list is marked finished when there is no next page.
            if (pageInfo != null && pageInfo.isFirstPage()) {
                refreshLayout.finishRefresh();
            } else {
                refreshLayout.finishLoadMore();
            }
            //判断有无下一页
            if (pageInfo == null || !pageInfo.hasNextPage()) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else if (requestCode == 4002) {//二级分类
            if (response == null || response.getDatas() == null) {
                return;
            }
            categoryList = ((GoodsCategoryResp) response.getDatas()).getList();
            // An empty sub-category list hides the panel and shows a toast instead.
            if (categoryList == null || categoryList.size() == 0) {
                categoryLayout.setVisibility(View.GONE);
                DialogUtils.showToast("暂无二级目录");
                return;
            }
            //是否插入 全部分类
            GoodsCategoryInfo firstCategoryInfo = categoryList.get(0);
            // A placeholder (id -1, level 2) is inserted only when the list does not already start
            // with one, and it becomes the selection. Example: the server returns [A, B], the list
            // becomes [全部分类, A, B] and the placeholder is selected.
            if (firstCategoryInfo.getCategoryId() != -1
                    || firstCategoryInfo.getCategoryLevel() != 2) {
                GoodsCategoryInfo allCategoryInfo = new GoodsCategoryInfo();
                allCategoryInfo.setCategoryId(-1L);
                allCategoryInfo.setCategoryLevel(2);
                allCategoryInfo.setCategoryName("全部分类");
                allCategoryInfo.setSelected(true);
                categoryList.add(0, allCategoryInfo);
                selectedCategory = allCategoryInfo;
            }
            showCategoryPanel();
        }
    }

    /**
     * Opens the picker. It shows the panel, falls back to the first entry if nothing is selected,
     * gives the title the theme colour and an up arrow, and attaches a new adapter over
     * categoryList on each call. categoryList must be non-empty.
     */
    private void showCategoryPanel() {
        if (categoryLayout.getVisibility() != View.VISIBLE) {
            categoryLayout.setVisibility(View.VISIBLE);
        }
        if (selectedCategory == null) {
            selectedCategory = categoryList.get(0);
        }
        categoryNameView.setText(selectedCategory.getCategoryName());
        categoryNameView.setTextColor(DeviceUtils.getColor(R.color.common_theme_color));
        categoryImage.setImageResource(R.mipmap.ic_courses_up);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        categoryRecyclerView.setLayoutManager(layoutManager);
        categoryRecyclerView.setAdapter(
                new CategoryAdapter(getContext(), categoryList, this));
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Setting pageInfo to null makes the next load request page 1 and makes httpReqSuccess
        // replace the data rather than append it.
        pageInfo = null;
        onLoadMore(refreshLayout);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Nothing loads without a category id from the arguments.
        if (categoryInfo == null || categoryInfo.getCategoryId() == null) {
            return;
        }
        // Id -1 hides the filter bar, adds 10dp of top padding to the list and loads parent
        // categories instead of goods.
        if (categoryInfo.getCategoryId() == -1) {
            conditionLayout.setVisibility(View.GONE);
            recyclerView.setPadding(0,
                    DensityUtils.dpToPx(getContext(),
                            10.0F), 0, 0);//顶部间距
            loadParentCategories();
        } else {
            loadGoods();
        }
    }

    private void refresh() {
        onRefresh(refreshLayout);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the title toggles the picker. An open panel is closed and the title greyed.
            // Otherwise the cached list is shown, or the children of categoryInfo are requested
            // and the panel opens when code 4002 returns.
            case R.id.categoryNameLayout:
                if (categoryInfo == null) {
                    return;
                }
                if (categoryLayout.getVisibility() == View.VISIBLE) {
                    categoryLayout.setVisibility(View.GONE);
                    categoryNameView.setTextColor(DeviceUtils.getColor(R.color.gray90));
                    categoryImage.setImageResource(R.mipmap.ic_courses_down);
                    return;
                }
                if (categoryList != null && categoryList.size() > 0) {
                    showCategoryPanel();
                } else {
                    loadSubCategories(categoryInfo.getCategoryId());
                }
                break;
            case R.id.categoryLayout:
                categoryLayout.setVisibility(View.GONE);
                break;
            case R.id.orderPriceLayout:
                // Each tap moves the order one step, as described for ascending, and reloads from
                // page 1.
                if (ascending == null) {
                    ascending = false;
                    orderImage.setImageResource(R.mipmap.ic_courses_order_desc);
                } else if (ascending) {//升序
                    ascending = false;
                    orderImage.setImageResource(R.mipmap.ic_courses_order_desc);
                } else {
                    ascending = true;
                    orderImage.setImageResource(R.mipmap.ic_courses_order_asc);
                }
                onRefresh(refreshLayout);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        categoryInfo = (GoodsCategoryInfo) bundle.getSerializable("categoryInfo");
        parentCategoryId = (Long) bundle.getSerializable("parentCateId");
    }

    /**
     * Asks for the children of the given category. Code 4002 sends the result to the picker branch
     * of httpReqSuccess.
     */
    private void loadSubCategories(Long parentCateId) {
        Type type = new GoodsCategoryTypeToken(this).getType();
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("parentCateId", parentCateId);
        requestAsyncWithProgress(false, ReqApi.ShopApi.twoLevelCategoryNew, paramMap, type, 4002);
    }

    @Override
    public void onCategoryClick(GoodsCategoryInfo categoryInfo) {
        selectedCategory = categoryInfo;
        categoryNameView.setText(categoryInfo.getCategoryName());
        categoryNameView.setTextColor(DeviceUtils.getColor(R.color.gray90));
        categoryImage.setImageResource(R.mipmap.ic_courses_down);
        categoryLayout.setVisibility(View.GONE);
        onRefresh(refreshLayout);//重新搜索
    }

    @Override
    public void onCategoryReclick() {
        categoryNameView.setTextColor(DeviceUtils.getColor(R.color.gray90));
        categoryImage.setImageResource(R.mipmap.ic_courses_down);
        categoryLayout.setVisibility(View.GONE);
    }

    @Override
    public String getPageName() {
        return "精品课程Frg";
    }
}
