/*
 * Shows a list of goods of one type under a banner header, with price and rating sort toggles.
 * newInstance stores the goods type, category id and banner list as fragment arguments, and
 * onCreate reads them back. onCreateView inflates the layout only once; initViews must run before
 * initHeaderView, because the header is attached to the list view that initViews finds.
 * initHeaderView fills the banner and makes the first onRefresh request, tagged 4001, whose reply
 * httpReqSuccess turns into a fresh adapter. Sort taps update the arrow icons and the sort state,
 * then request again; banner playback follows pause, resume and the visibility hint.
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
import cn.seltenix.app.adapter4.GoodsDetailAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.shop.model.EbookListResp;
import cn.seltenix.app.shop.model.XykBannerInfo;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.widget.BannerController;
import cn.seltenix.app.widget.banner.YXBanner;
import cn.seltenix.app.widget.list.XXListView;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EbookListFragment2 extends BaseFragment {

    private int goodsType;
    private Long categoryId;
    private List<XykBannerInfo> bannerList;

    private View loadingView;
    private XXListView listView;

    /**
     * Stays null until the first price or rating tap, and onRefresh sends no sort keys while it
     * and ascending are null.
     */
    private Integer orderByType;//下单排序.1=价格;2=评价
    private Boolean ascending;//true=升序;false=降序
    private TextView sortByCategoryView;
    private LinearLayout sortByEvaluationImgLayout;
    private ImageView evaluationUpImage;
    private ImageView evaluationDownImage;
    private LinearLayout sortByPriceImgLayout;
    private ImageView priceUpImage;
    private ImageView priceDownImage;
    private GoodsDetailAdapter adapter;
    private View headerView;

    private BannerController<XykBannerInfo> bannerController;

    /**
     * bannerList is cast to Serializable, so a list class that does not implement it throws
     * ClassCastException here; a null list passes the cast.
     */
    public static final EbookListFragment2 newInstance(int goodsType, Long categoryId, List<XykBannerInfo> bannerList){
        EbookListFragment2 f = new EbookListFragment2();
        Bundle bundle = new Bundle();
        bundle.putInt("goodsType", goodsType);
        bundle.putSerializable("categoryId", categoryId);
        bundle.putSerializable("bannerList", (Serializable) bannerList);
        f.setArguments(bundle);
        return f;
    }

    /**
     * Removes any earlier header first so that the list never carries two copies, then rebuilds
     * every header view field and ends by issuing the first list request.
     */
    private void initHeaderView(){
        if(headerView!=null){
            listView.removeHeaderView(headerView);
        }
        // Inflated with no parent; addHeaderView below is what places it in the list.
        headerView = View.inflate(DeviceUtils.getCurrentContext(), R.layout.layout_shop_ebook_list_header, null);
        YXBanner banner = (YXBanner) headerView.findViewById(R.id.banner);
        bannerController = new BannerController<>(banner, null);
        sortByCategoryView = (TextView) headerView.findViewById(R.id.sortByCategory);
        sortByCategoryView.setTextColor(DeviceUtils.getColor(R.color.grayb1));
        sortByEvaluationImgLayout = (LinearLayout) headerView.findViewById(R.id.sortByEvaluationImgLayout);
        sortByPriceImgLayout = (LinearLayout) headerView.findViewById(R.id.sortByPriceImgLayout);
        priceUpImage = (ImageView) headerView.findViewById(R.id.sortByPriceUpImg);
        priceDownImage = (ImageView) headerView.findViewById(R.id.sortByPriceDownImg);
        evaluationUpImage = (ImageView) headerView.findViewById(R.id.sortByEvaluationUpImg);
        evaluationDownImage = (ImageView) headerView.findViewById(R.id.sortByEvaluationDownImg);
        listView.addHeaderView(headerView);

        //设置头部数据
        bannerController.setItems(bannerList);
        bannerController.setupBanner();
        onRefresh();
    }

    /**
     * Pull-to-refresh and load-more are both off, so the list only ever shows the single page that
     * onRefresh asks for.
     */
    private void initViews() {
        loadingView = findView(R.id.loading);
        listView = (XXListView) findView(R.id.listView);
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void httpReqSuccess(RespDataBase resp, boolean succ, int tag) {
        // 4001 is the tag onRefresh passes, so other replies fall through untouched.
        if(tag==4001){
            // An empty reply returns before the loading view is hidden, so the spinner stays up.
            if(resp==null || resp.getDatas()==null) return;
            loadingView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            if(resp.getDatas()==null) return;
            // This cast relies on the type from EbookDetailListTypeToken in onRefresh. Each success
            // builds a new adapter instead of appending rows.
            EbookListResp infoResp = (EbookListResp) resp.getDatas();
            List goodsList = infoResp.getList();
            adapter = new GoodsDetailAdapter(DeviceUtils.getCurrentContext(), goodsList, goodsType, true);
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the category sort does nothing.
            case R.id.sortByCategoryLayout:
                break;
            // Clears the rating arrows, then steps through the price states: a first tap, or a
            // switch from rating, gives price descending; later taps flip the direction, e.g. null
            // → (1, false) → (1, true) → (1, false).
            case R.id.sortByPriceLayout:
                evaluationUpImage.setImageResource(R.mipmap.ic_goods_order_asc_normal);
                evaluationDownImage.setImageResource(R.mipmap.ic_goods_order_desc_normal);
                if(orderByType==null || orderByType==2){
                    orderByType = 1;
                    ascending = false;
                    priceUpImage.setImageResource(R.mipmap.ic_goods_order_asc_normal);
                    priceDownImage.setImageResource(R.mipmap.ic_goods_order_desc_select);
                }else if(orderByType==1 && !ascending){
                    ascending = true;
                    priceUpImage.setImageResource(R.mipmap.ic_goods_order_asc_select);
                    priceDownImage.setImageResource(R.mipmap.ic_goods_order_desc_normal);
                }else if(orderByType==1 && ascending){
                    ascending = false;
                    priceUpImage.setImageResource(R.mipmap.ic_goods_order_asc_normal);
                    priceDownImage.setImageResource(R.mipmap.ic_goods_order_desc_select);
                }
                onRefresh();
                break;
            // Mirror of the price case for rating (type 2): price arrows reset, first tap
            // descending, later taps toggle.
            case R.id.sortByEvaluationLayout:
                priceUpImage.setImageResource(R.mipmap.ic_goods_order_asc_normal);
                priceDownImage.setImageResource(R.mipmap.ic_goods_order_desc_normal);
                if(orderByType==null || orderByType==1){
                    orderByType = 2;
                    ascending = false;
                    evaluationUpImage.setImageResource(R.mipmap.ic_goods_order_asc_normal);
                    evaluationDownImage.setImageResource(R.mipmap.ic_goods_order_desc_select);
                }else if(orderByType==2 && !ascending){
                    ascending = true;
                    evaluationUpImage.setImageResource(R.mipmap.ic_goods_order_asc_select);
                    evaluationDownImage.setImageResource(R.mipmap.ic_goods_order_desc_normal);
                }else if(orderByType==2 && ascending){
                    ascending = false;
                    evaluationUpImage.setImageResource(R.mipmap.ic_goods_order_asc_normal);
                    evaluationDownImage.setImageResource(R.mipmap.ic_goods_order_desc_select);
                }
                onRefresh();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the arguments set by newInstance; a fragment built any other way has none, and
        // this line throws.
        categoryId = (Long) getArguments().getSerializable("categoryId");
        goodsType = getArguments().getInt("goodsType");
        bannerList = (List<XykBannerInfo>) getArguments().getSerializable("bannerList");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView outlives view recreation, so the header and the first request are built only on
        // the first call; later calls reuse the same tree.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_goods_list, null);
            initViews();
            initHeaderView();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {//rootView如果有父容器，需要把自己从父容器中移除掉，否则会报错
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The controller is null until onCreateView has built the header.
        if (bannerController != null) {
            bannerController.stopPlaying();
        }
    }

    public void onRefresh() {
        // The token type decides how the reply is parsed into the object that httpReqSuccess
        // casts.
        Type type = new EbookDetailListTypeToken().getType();
        Map<String, Object> requestDataMap = new HashMap();
        requestDataMap.put("goodsType", goodsType);
        // Always requests page 1, with fixed -1 values for category id and level.
        requestDataMap.put("curPage", 1);
        requestDataMap.put("categoryId", -1L);
        requestDataMap.put("categoryLevel", -1L);
        if(orderByType!=null){//排序
            requestDataMap.put("orderByType", orderByType);
        }
        if(ascending!=null){//排序
            requestDataMap.put("asc", ascending);
        }
        requestAsyncWithProgress(false, ReqApi.ShopApi.GOODSLIST, requestDataMap, type, 4001);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Plays only while the fragment is marked visible, so hidden pages do not scroll their
        // banner.
        if (bannerController!=null && getUserVisibleHint()) {
            bannerController.startPlaying();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before the view exists, when no controller has been made yet.
        if (bannerController != null) {
            if (isVisibleToUser) {
                bannerController.startPlaying();
            } else {
                bannerController.stopPlaying();
            }
        }
    }

    @Override
    public String getPageName() {
        return "电子书列表";
    }

}
