/*
 * Shows one unpaged list of goods of a single goods type under a banner header, with price and
 * evaluation sort toggles and no category filter. Each sort tap updates orderByType and ascending
 * and calls loadData. loadData always requests page 1 with categoryId and categoryLevel both -1,
 * and onResponse (code 4001) then builds a fresh adapter for the result. Pull-to-refresh and
 * load-more are turned off, so loadData is the only way the list changes. Banner autoplay follows
 * both the visibility hint and resume/pause.
 */
package cn.seltenix.app.shop.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.adapter4.GoodsDetailAdapter;
import cn.seltenix.app.shop.model.EbookListResp;
import cn.seltenix.app.shop.model.XykBannerInfo;
import cn.seltenix.app.utils.AppContext;
import cn.seltenix.app.widget.banner.YXBanner;
import cn.seltenix.app.widget.BannerController;
import cn.seltenix.app.widget.list.XXListView;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品列表(推荐)
 */
public class GoodsListRecommendFragment extends BaseFragment {

    /**
     * Hidden, and the list shown, once a 4001 response with a body arrives.
     */
    private View loadingView;
    private View headerView;

    private TextView sortByCategoryView; //分类
    private LinearLayout sortByPriceImgLayout; //价钱排序
    private LinearLayout sortByEvaluationImgLayout; //评价
    private ImageView sortByPriceUpImg, sortByPriceDownImg; //价钱
    /**
     * At most one of these four arrows shows a "select" drawable; each sort tap resets the other
     * pair to normal.
     */
    private ImageView sortByEvaluationUpImg, sortByEvaluationDownImg; //评价

    private XXListView listView;
    private GoodsDetailAdapter adapter;

    private int goodsType;
    private Long categoryId; // 一级分类ID
    /**
     * 1 sorts by price and 2 by evaluation. Null omits the order keys. ascending is assigned
     * together with this field, so it is non-null whenever this is non-null, which the unboxing in
     * onClick relies on.
     */
    private Integer orderByType;
    private Boolean ascending;

    private List<XykBannerInfo> bannerList;
    /**
     * Created in initHeader; null until the first onCreateView, so the visibility and lifecycle
     * callbacks check for it.
     */
    private BannerController<XykBannerInfo> bannerController;


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // setUserVisibleHint can run before the header exists, hence the null check.
        if (bannerController != null) {
            if (isVisibleToUser) {
                bannerController.startAutoPlay();
            } else {
                bannerController.stopAutoPlay();
            }
        }
    }

    /**
     * 实例化
     */
    public static final GoodsListRecommendFragment newInstance(
            int goodsType, Long categoryId, List<XykBannerInfo> bannerList) {
        GoodsListRecommendFragment fragment = new GoodsListRecommendFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("goodsType", goodsType);
        bundle.putSerializable("categoryId", categoryId);
        // The cast throws ClassCastException if the given list type is not Serializable; a null
        // list passes through.
        bundle.putSerializable("bannerList", (Serializable) bannerList);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 参数
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取参数
        categoryId = (Long) getArguments().getSerializable("categoryId");
        // getArguments() is null unless newInstance built the fragment, and this chain would then
        // throw.
        goodsType = getArguments().getInt("goodsType");
        bannerList = (List<XykBannerInfo>) getArguments().getSerializable("bannerList");
    }

    /**
     * 布局
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView outlives the view. On reuse it is detached from its old parent before being
        // returned, because a View cannot have two parents.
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
        // 列表
        listView = (XXListView) findView(R.id.listView);
        // Both list gestures are off and no list listener is set, so only loadData fills the list.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
    }

    /**
     *  初始化头部
     */
    private void initHeader() {
        if (headerView != null) {
            listView.removeHeaderView(headerView);
        }

        // add header
        headerView = View.inflate(AppContext.getContext(), R.layout.layout_shop_ebook_list_header, null);

        YXBanner banner = (YXBanner) headerView.findViewById(R.id.banner);
        bannerController = new BannerController<XykBannerInfo>(banner, null);
        sortByCategoryView = (TextView) headerView.findViewById(R.id.sortByCategory);
        // The category tab is drawn in grey, and no listener is attached to its layout below, so
        // only the price and evaluation layouts reach onClick.
        sortByCategoryView.setTextColor(AppContext.getColor(R.color.grayb1));

        this.sortByEvaluationImgLayout = (LinearLayout) headerView.findViewById(R.id.sortByEvaluationImgLayout);
        this.sortByPriceImgLayout = (LinearLayout) headerView.findViewById(R.id.sortByPriceImgLayout);
        this.sortByPriceUpImg = (ImageView) headerView.findViewById(R.id.sortByPriceUpImg);
        this.sortByPriceDownImg = (ImageView) headerView.findViewById(R.id.sortByPriceDownImg);
        this.sortByEvaluationUpImg = (ImageView) headerView.findViewById(R.id.sortByEvaluationUpImg);
        this.sortByEvaluationDownImg = (ImageView) headerView.findViewById(R.id.sortByEvaluationDownImg);
        View.OnClickListener sortClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsListRecommendFragment.this.onClick(v);
            }
        };
        headerView.findViewById(R.id.sortByPriceLayout).setOnClickListener(sortClickListener);
        headerView.findViewById(R.id.sortByEvaluationLayout).setOnClickListener(sortClickListener);

        listView.addHeaderView(headerView);
        // The banner shows the list from newInstance, and loadData then sends the only initial
        // request.
        bannerController.setData(bannerList).show();
        // load data
        loadData();
    }

    /**
     * 加载数据
     */
    public void loadData() {
        // The token names the raw EbookListResp, and onResponse reads its items with getList().
        final Type type = new TypeToken<RespDataBase<EbookListResp>>(){}.getType();
        Map<String, Object> map = new HashMap<String, Object>();

        map.put("goodsType", goodsType);
        // Always page 1; nothing here ever requests a further page.
        map.put("curPage", 1);
        // 搜索全部数据
        map.put("categoryId", -1L);
        // categoryLevel goes as a Long -1 here, next to a categoryId of -1.
        map.put("categoryLevel", -1L);

        if (orderByType != null) {
            map.put("orderByType", orderByType);
        }

        if (ascending != null) {
            map.put("asc", ascending);
        }

        // The request code 4001 is what onResponse matches.
        requestWithProgress(false, ReqApi.ShopApi.GOODSLIST, map, type, 4001);
    }

    @Override
    public void onResponse(RespDataBase resp, boolean isCacheData, int what) {
        if (what == 4001) {
            if (resp == null || resp.getDatas() == null) {
                return;
            }

            // The views switch before the second null check, which can never succeed once the
            // first check has passed.
            loadingView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);

            if (resp.getDatas() == null) {
                return;
            }

            List list = ((EbookListResp) resp.getDatas()).getList();

            // Every response creates a new adapter and sets it, replacing the whole list. Example:
            // a price tap fetches page 1 in price order and the list is rebuilt from it.
            adapter = new GoodsDetailAdapter(AppContext.getContext(), list, goodsType, true);
            listView.setAdapter(adapter);
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View view) {
        // The category case does nothing; with no listener on that layout it is never reached from
        // the header.
        switch (view.getId()) {
            case R.id.sortByCategoryLayout:
                break;
        }

        switch (view.getId()) {
            case R.id.sortByPriceLayout:
                // 价格升序，降序切换
                sortByEvaluationUpImg.setImageResource(R.mipmap.ic_goods_order_asc_normal);
                sortByEvaluationDownImg.setImageResource(R.mipmap.ic_goods_order_desc_normal);
                // Price cycle: from no order or evaluation order to (1,false), then alternating.
                // Example: (null,null) → (1,false) → (1,true) → (1,false).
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
                // Re-requests page 1 with the new order; the response rebuilds the adapter.
                loadData();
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
                loadData();
                break;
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
    public void onResume() {
        super.onResume();

        // Autoplay resumes only while this page is marked visible and the header has been built.
        if (bannerController != null && getUserVisibleHint()) {
            bannerController.startAutoPlay();
        }
    }

    @Override
    public String getPageName() {
        // Fixed page name reported to the base class, the same as the paged list's.
        return "电子书列表";
    }
}
