/*
 * Shows a paged list of goods for one first-level category under a banner header, with sort
 * toggles for price and evaluation and a popup for picking a second-level category. Every request
 * is built from shared fields (pageInfo, selectedCategoryId, orderByType, ascending), so any
 * change to sort or category goes through onRefresh, which clears pageInfo and reloads from page
 * 1. Results come back through onResponse, routed by request code: 4001 fills or extends the list
 * adapter, and 4002 stores the subcategory list and opens the popup. Arguments must be set by
 * newInstance, because onCreate reads them. The view tree and header are built once and reused on
 * later onCreateView calls, and banner autoplay follows both the visibility hint and resume/pause.
 */
package cn.seltenix.app.shop.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.adapter4.GoodsDetailAdapter;
import cn.seltenix.app.shop.model.EbookListResp;
import cn.seltenix.app.shop.model.GoodsCategoryInfo;
import cn.seltenix.app.shop.model.GoodsCategoryResp;
import cn.seltenix.app.shop.model.GoodsDetailInfo;
import cn.seltenix.app.shop.model.XykBannerInfo;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.DensityUtils;
import cn.seltenix.app.utils.AppContext;
import cn.seltenix.app.widget.banner.YXBanner;
import cn.seltenix.app.widget.BannerController;
import cn.seltenix.app.widget.list.XXListView;

import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品列表
 */
public class GoodsListFragment extends BaseFragment implements XXListView.XXListViewListener {

    /**
     * Visible until the first usable 4001 response arrives; onResponse then hides it and shows the
     * list.
     */
    private View loadingView;
    /**
     * The subcategory popup is added to and removed from this frame, so it overlays the list
     * instead of scrolling with it.
     */
    private FrameLayout rootLayout;
    private View headerView;

    private TextView sortByCategoryView; //分类
    private LinearLayout sortByPriceImgLayout; //价钱排序
    private LinearLayout sortByEvaluationImgLayout; //评价
    /**
     * At most one of these four arrows shows a "select" drawable at a time. Tapping one sort
     * resets the other pair, and picking a category resets all four to normal.
     */
    private ImageView sortByPriceUpImg, sortByPriceDownImg; //价钱
    private ImageView sortByEvaluationUpImg, sortByEvaluationDownImg; //评价

    private XXListView listView;
    private GoodsDetailAdapter adapter;
    /**
     * Null means the next onLoadMore asks for page 1. Otherwise it holds the page last received,
     * and its nextPageNo() gives the page to request next.
     */
    private PageInfo pageInfo;
    private int goodsType;
    /**
     * First-level id from the arguments. It is sent while no subcategory is chosen, and it is the
     * parentCateId when subcategories are fetched.
     */
    private Long categoryId;
    /**
     * Null stands for "全部" (no subcategory). A non-null value switches the request to
     * categoryLevel 2.
     */
    private Long selectedCategoryId; //二级分类
    /**
     * 1 sorts by price and 2 by evaluation, matching the onClick cases. Null sends no order keys.
     * ascending is set or cleared together with this field, so it is non-null whenever this is
     * non-null, which the unboxing in onClick relies on.
     */
    private Integer orderByType;
    private Boolean ascending;

    private View categoryPopupView; //二级分类弹出框
    /**
     * Null until the first 4002 response. After that it is reused, so the popup is not fetched
     * again. showCategoryPopup may insert a synthetic "全部" entry with id -1 at index 0.
     */
    private List<GoodsCategoryInfo> categories; //二级分类
    private List<XykBannerInfo> bannerList;

    /**
     * Created in initHeader, so it is null before the first onCreateView; every visibility and
     * lifecycle callback checks for that.
     */
    private BannerController<XykBannerInfo> bannerController;


    /**
     * 实例化
     */
    public static final GoodsListFragment newInstance(
            int goodsType, Long categoryId, List<XykBannerInfo> bannerList) {
        GoodsListFragment fragment = new GoodsListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("goodsType", goodsType);
        bundle.putSerializable("categoryId", categoryId);
        // The cast throws ClassCastException if the given list type is not Serializable; a null
        // list passes through.
        bundle.putSerializable("bannerList", (Serializable) bannerList);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // setUserVisibleHint can arrive before the header exists, hence the null check.
        if (bannerController != null) {
            if (isVisibleToUser) {
                bannerController.startAutoPlay();
            } else {
                bannerController.stopAutoPlay();
            }
        }
    }


    /**
     * 参数
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取参数
        categoryId = (Long) getArguments().getSerializable("categoryId");
        // getArguments() returns null if the fragment was not built through newInstance, and this
        // chain would then throw.
        goodsType = getArguments().getInt("goodsType");
        bannerList = (List<XykBannerInfo>) getArguments().getSerializable("bannerList");
    }

    /**
     * 布局
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView survives view destruction. On reuse it must be detached from its old parent,
        // because a View with a parent cannot be added to the new container. initViews has to run
        // before initHeader, since initHeader uses listView.
        if (rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragment_goods_list, null);
            initViews();
            initHeader();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        return rootView;
    }

    /**
     * 初始化View
     */
    private void initViews() {
        loadingView = findView(R.id.loading);
        rootLayout = (FrameLayout) findView(R.id.rootLayout);
        // 列表
        listView = (XXListView) findView(R.id.listView);
        listView.setXXListViewListener(this);
    }

    /**
     *  初始化头部
     */
    private void initHeader() {
        // Only null on the first build. Removing the old header keeps a rebuild from stacking two
        // headers on the list.
        if (headerView != null) {
            listView.removeHeaderView(headerView);
        }

        // add header
        headerView = View.inflate(AppContext.getContext(), R.layout.layout_shop_ebook_list_header, null);

        YXBanner banner = (YXBanner) headerView.findViewById(R.id.banner);
        bannerController = new BannerController<XykBannerInfo>(banner, null);
        sortByCategoryView = (TextView) headerView.findViewById(R.id.sortByCategory);

        this.sortByEvaluationImgLayout = (LinearLayout) headerView.findViewById(R.id.sortByEvaluationImgLayout);
        this.sortByPriceImgLayout = (LinearLayout) headerView.findViewById(R.id.sortByPriceImgLayout);
        this.sortByPriceUpImg = (ImageView) headerView.findViewById(R.id.sortByPriceUpImg);
        this.sortByPriceDownImg = (ImageView) headerView.findViewById(R.id.sortByPriceDownImg);
        this.sortByEvaluationUpImg = (ImageView) headerView.findViewById(R.id.sortByEvaluationUpImg);
        this.sortByEvaluationDownImg = (ImageView) headerView.findViewById(R.id.sortByEvaluationDownImg);

        // Header clicks go through the fragment's own onClick, so closing the popup and toggling
        // the sort share one dispatcher.
        View.OnClickListener headerClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsListFragment.this.onClick(v);
            }
        };
        headerView.findViewById(R.id.sortByCategoryLayout).setOnClickListener(headerClickListener);
        headerView.findViewById(R.id.sortByPriceLayout).setOnClickListener(headerClickListener);
        headerView.findViewById(R.id.sortByEvaluationLayout).setOnClickListener(headerClickListener);

        listView.addHeaderView(headerView);
        // The banner gets the list passed to newInstance; the following onRefresh sends the first
        // page request as soon as the header is in place.
        bannerController.setData(bannerList).show();
        // load data
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Clearing pageInfo makes onLoadMore ask for page 1. The response then counts as a first
        // page and replaces the list instead of appending.
        pageInfo = null;
        onLoadMore();
    }

    /**
     * 加载数据
     */
    @Override
    public void onLoadMore() {
        // The generic type lets the response be parsed into EbookListResp of GoodsDetailInfo;
        // onResponse casts getDatas() back to EbookListResp.
        final Type type = new TypeToken<RespDataBase<EbookListResp<GoodsDetailInfo>>>(){}.getType();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("goodsType", goodsType);
        // Example: after onRefresh, pageInfo is null, so curPage is 1. After a response, the
        // page's nextPageNo() is sent instead.
        if (pageInfo == null) {
            map.put("curPage", 1);
        } else {
            map.put("curPage", pageInfo.nextPageNo());
        }
        // 有二级分类，则为二级分类ID。否则为一级分类ID
        if (selectedCategoryId != null) {
            map.put("categoryId", selectedCategoryId);
            map.put("categoryLevel", 2);
        } else {
            map.put("categoryId", categoryId);
            map.put("categoryLevel", 1);
        }

        // Both order keys are left out while null, for example right after a subcategory change
        // clears them.
        if (orderByType != null) {
            map.put("orderByType", orderByType);
        }

        if (ascending != null) {
            map.put("asc", ascending);
        }

        // The request code 4001 is what onResponse matches to treat the reply as list data.
        requestWithProgress(false, ReqApi.ShopApi.GOODSLIST, map, type, 4001);
    }

    @Override
    public void onResponse(RespDataBase resp, boolean isCacheData, int what) {
        if (what == 4001) {
            // A missing body returns before pageInfo is touched, so the previous page and list
            // stay as they were.
            if (resp == null || resp.getDatas() == null) {
                return;
            }

            // pageInfo is replaced before anything else. If the response has no page, the method
            // stops, and the next onLoadMore asks for page 1 again.
            pageInfo = ((EbookListResp) resp.getDatas()).getPage();
            if (pageInfo == null) {
                return;
            }
            List list = ((EbookListResp) resp.getDatas()).getPage().getDataList();

            loadingView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);

            // The first response creates the adapter. Later, a page that PageInfo does not report
            // as first is appended, and a first page replaces the data. Example: tapping a sort
            // calls onRefresh, which requests curPage 1, so the sorted results replace the list.
            if (adapter == null) {
                adapter = new GoodsDetailAdapter(AppContext.getContext(), list, goodsType, true);
                listView.setAdapter(adapter);
            } else {
                if (pageInfo != null && !pageInfo.isFirstPage()) {
                    adapter.addData(list);
                } else {
                    adapter.setData(list);
                }
            }
            // The list view receives the page just received after every successful 4001 response.
            listView.setPageInfo(pageInfo);
        } else if (what == 4002) {
            if (resp == null || resp.getDatas() == null) {
                return;
            }

            // This is the reply to the request sent from onClick with code 4002.
            categories = ((GoodsCategoryResp) resp.getDatas()).getList();
            // An empty list replaces null so showCategoryPopup can call size() and show its
            // "暂无二级分类" toast.
            if (categories == null) {
                categories = new ArrayList<GoodsCategoryInfo>();
            }

            showCategoryPopup();
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View view) {
        // Two switches run in order. The first opens or closes the popup for the category tab, or
        // closes it for any other view. The second then applies a sort, so a sort tap while the
        // popup is open closes it and re-sorts.
        switch (view.getId()) {
            case R.id.sortByCategoryLayout://分类
                // Closing restores the tab color: theme color if a subcategory is selected, middle
                // color if not.
                if (categoryPopupView != null && categoryPopupView.getVisibility() == View.VISIBLE) {
                    rootLayout.removeView(categoryPopupView);

                    if (this.selectedCategoryId == null) {
                        this.sortByCategoryView.setTextColor(AppContext.getColor(R.color.shop_middle_color));
                    } else {
                        this.sortByCategoryView.setTextColor(AppContext.getColor(R.color.common_theme_color));
                    }
                    categoryPopupView = null;
                } else {
                    // The first open fetches subcategories, and the popup appears only when the
                    // 4002 reply arrives; later opens reuse the cached list.
                    if (this.categories == null) {
                        final Type type = new TypeToken<RespDataBase<GoodsCategoryResp>>(){}.getType();
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("parentCateId", categoryId);

                        requestWithProgress(false, ReqApi.ShopApi.GOODS_CATEGORY, map, type, 4002);
                    } else {
                        showCategoryPopup();
                    }
                }
                break;
            default:
                // Any non-category click closes an open popup and recolors the tab the same way.
                if (categoryPopupView != null) {
                    rootLayout.removeView(categoryPopupView);

                    if (this.selectedCategoryId == null) {
                        this.sortByCategoryView.setTextColor(AppContext.getColor(R.color.shop_middle_color));
                    } else {
                        this.sortByCategoryView.setTextColor(AppContext.getColor(R.color.common_theme_color));
                    }
                    categoryPopupView = null;
                }
                break;
        }

        switch (view.getId()) {
            case R.id.sortByPriceLayout:
                // 价格升序，降序切换
                sortByEvaluationUpImg.setImageResource(R.mipmap.ic_goods_order_asc_normal);
                sortByEvaluationDownImg.setImageResource(R.mipmap.ic_goods_order_desc_normal);
                // The price tap cycles. From no order or evaluation order it goes to price
                // descending, then alternates. Example: (null,null) → (1,false) → (1,true) →
                // (1,false).
                if (orderByType == null || orderByType == 2) {
                    orderByType = 1;
                    ascending = false;
                    sortByPriceUpImg.setImageResource(R.mipmap.ic_goods_order_asc_normal);
                    sortByPriceDownImg.setImageResource(R.mipmap.ic_goods_order_desc_select);
                } else if (orderByType == 1 && !ascending) {
                    ascending = true;
                    sortByPriceUpImg.setImageResource(R.mipmap.ic_goods_order_asc_select);
                    sortByPriceDownImg.setImageResource(R.mipmap.ic_goods_order_desc_normal);
                } else if (orderByType == 1 && ascending) {
                    ascending = false;
                    sortByPriceUpImg.setImageResource(R.mipmap.ic_goods_order_asc_normal);
                    sortByPriceDownImg.setImageResource(R.mipmap.ic_goods_order_desc_select);
                }
                // onRefresh clears pageInfo, so the new order is fetched from page 1 and replaces
                // the list.
                onRefresh();
                break;
            case R.id.sortByEvaluationLayout:
                // 评价升序，降序切换
                sortByPriceUpImg.setImageResource(R.mipmap.ic_goods_order_asc_normal);
                sortByPriceDownImg.setImageResource(R.mipmap.ic_goods_order_desc_normal);

                // Same cycle for evaluation: from no order or price order to (2,false), then
                // alternating ascending and descending.
                if (orderByType == null || orderByType == 1) {
                    orderByType = 2;
                    ascending = false;
                    sortByEvaluationUpImg.setImageResource(R.mipmap.ic_goods_order_asc_normal);
                    sortByEvaluationDownImg.setImageResource(R.mipmap.ic_goods_order_desc_select);
                } else if (orderByType == 2 && !ascending) {
                    ascending = true;
                    sortByEvaluationUpImg.setImageResource(R.mipmap.ic_goods_order_asc_select);
                    sortByEvaluationDownImg.setImageResource(R.mipmap.ic_goods_order_desc_normal);
                } else if (orderByType == 2 && ascending) {
                    ascending = false;
                    sortByEvaluationUpImg.setImageResource(R.mipmap.ic_goods_order_asc_normal);
                    sortByEvaluationDownImg.setImageResource(R.mipmap.ic_goods_order_desc_select);
                }
                onRefresh();
                break;
        }
    }

    private void showCategoryPopup() {
        // An empty list shows a toast and returns before "全部" would be inserted, so an empty cache
        // stays empty and each later tap shows the toast again.
        if (categories.size() == 0) {
            DialogUtils.showToast("暂无二级分类");
            return;
        }
        // 二级分类弹出框
        if (categoryPopupView != null) {
            this.rootLayout.removeView(categoryPopupView);
            categoryPopupView = null;
        }
        // The tab takes the theme color while the popup is open; closing it recolors it from
        // selectedCategoryId.
        this.sortByCategoryView.setTextColor(AppContext.getColor(R.color.common_theme_color));
        categoryPopupView = View.inflate(AppContext.getContext(), R.layout.layout_ebook_second_category_popup_window, null);
        LinearLayout popupLayout = (LinearLayout) categoryPopupView.findViewById(R.id.popupLayout);

        FlexboxLayout flexboxLayout = (FlexboxLayout) categoryPopupView.findViewById(R.id.flexboxLayout);

        // The list is cached across openings, so this check inserts the synthetic "全部" entry (id
        // -1) only when index 0 is not already it.
        GoodsCategoryInfo category = categories.get(0);
        if (category == null || !category.getCategoryId().equals(-1L) || !category.getCategoryName().equals("全部")) {
            category = new GoodsCategoryInfo();
            category.setCategoryId(-1L);
            category.setCategoryName("全部");
            categories.add(0, category);
        }

        for (int i = 0; i < categories.size(); i++) {
            final GoodsCategoryInfo categoryInfo = categories.get(i);
            final Long categoryId = categoryInfo.getCategoryId();
            final String categoryName = categoryInfo.getCategoryName();

            // Entries without an id get no chip.
            if (categoryInfo == null || categoryId == null) {
                continue;
            }

            View categoryItemView = View.inflate(AppContext.getContext(), R.layout.list_ebook_category_popup_item, null);

            final TextView categoryView = (TextView) categoryItemView.findViewById(R.id.category);

            categoryView.setText(categoryInfo.getCategoryName());

            // Each chip gets a 6dp margin on all four sides inside the flexbox.
            int margin = DensityUtils.dip2px(AppContext.getContext(), 6f);
            FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, margin, margin, margin);
            categoryItemView.setLayoutParams(params);
            flexboxLayout.addView(categoryItemView);

            // The highlighted chip is "全部" at index 0 when nothing is selected, otherwise the chip
            // whose id equals selectedCategoryId.
            if ((this.selectedCategoryId == null && i == 0)
                    || (this.selectedCategoryId != null && this.selectedCategoryId.equals(categoryId))) {
                categoryView.setBackgroundResource(R.drawable.flex_box_ebook_category_tv_bg_selected);
                categoryView.setTextColor(AppContext.getColor(R.color.common_theme_color));
            } else {
                categoryView.setBackgroundResource(R.drawable.flex_box_ebook_category_tv_bg_normal);
                categoryView.setTextColor(AppContext.getColor(R.color.shop_primary));
            }

            // A chip tap always closes the popup. Choosing what is already selected does nothing
            // more; any other choice clears the sort, resets all arrows, highlights the chip,
            // updates selectedCategoryId and reloads page 1.
            categoryItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (categoryPopupView != null) {
                        rootLayout.removeView(categoryPopupView);
                        categoryPopupView = null;
                    }

                    // Two cases count as no change: "全部" while nothing is selected, and the id
                    // already selected. Either returns without a reload.
                    if (categoryId == -1 && null == selectedCategoryId) {
                        return;
                    } else if (categoryId.equals(selectedCategoryId)) {
                        return;
                    }
                    // Changing category drops the sort, so the next request has no orderByType or
                    // asc keys.
                    orderByType = null;
                    ascending = null;
                    sortByPriceUpImg.setImageResource(R.mipmap.ic_goods_order_asc_normal);
                    sortByPriceDownImg.setImageResource(R.mipmap.ic_goods_order_desc_normal);
                    sortByEvaluationUpImg.setImageResource(R.mipmap.ic_goods_order_asc_normal);
                    sortByEvaluationDownImg.setImageResource(R.mipmap.ic_goods_order_desc_normal);
                    categoryView.setBackgroundResource(R.drawable.flex_box_ebook_category_tv_bg_selected);
                    categoryView.setTextColor(AppContext.getColor(R.color.common_theme_color));
                    // "全部" maps back to null, so onLoadMore sends the first-level id with level 1.
                    if (categoryId.equals(-1L) && categoryName.equals("全部")) {
                        selectedCategoryId = null;
                    } else {
                        selectedCategoryId = categoryInfo.getCategoryId();
                    }

                    // The tab shows the middle color after returning to "全部", the theme color
                    // after a real subcategory.
                    if (GoodsListFragment.this.selectedCategoryId == null) {
                        sortByCategoryView.setTextColor(AppContext.getColor(R.color.shop_middle_color));
                    } else {
                        sortByCategoryView.setTextColor(AppContext.getColor(R.color.common_theme_color));
                    }

                    onRefresh();
                }
            });
        }

        // Top margin for the popup panel: 123dp and 40dp, each converted to pixels and then
        // summed.
        int margin = DensityUtils.dip2px(AppContext.getContext(), 123f)
                + DensityUtils.dip2px(AppContext.getContext(), 40f);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(0, margin, 0, 0);
        popupLayout.setLayoutParams(params);

        // The popup is added on top of everything in rootLayout; clicks in onClick or on a chip
        // remove it.
        rootLayout.addView(categoryPopupView);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Autoplay is paused and resumed with the fragment, and resumes only while this page is
        // visible. There is no controller until the header is built.
        if (bannerController != null && getUserVisibleHint()) {
            bannerController.startAutoPlay();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pausing always stops autoplay, whatever the visibility hint.
        if (bannerController != null) {
            bannerController.stopAutoPlay();
        }
    }

    @Override
    public String getPageName() {
        // Fixed page name reported to the base class.
        return "电子书列表";
    }

}
