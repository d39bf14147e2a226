/*
 * Shows the paged comment list for one goods item in a pull-to-refresh XRecyclerView. initData
 * reads the goods detail from the arguments and starts a refresh. onRefresh clears the page state
 * and hands off to onLoadMore, which requests page 1 or the page after the last one received.
 * onResponse then either replaces or appends the adapter's data and stops the matching indicator.
 * The page field is the shared state between the request and response paths, and both error
 * callbacks stop both indicators.
 */
package cn.seltenix.app.shop.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.DividerItemDecoration;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.adapter4.GoodsCommentAdapter2;
import cn.seltenix.app.shop.model.GoodsCommentInfo;
import cn.seltenix.app.shop.model.GoodsCommentResp;
import cn.seltenix.app.shop.model.GoodsDetailInfo;
import cn.seltenix.app.utils.AppContext;

import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 电子书评价
 *
 */

public class GoodsEvaluationFragment extends BaseFragment implements XRecyclerView.LoadingListener {

    private View loadingView;
    private XRecyclerView recyclerView;

    private GoodsCommentAdapter2 adapter;
    /**
     * Last PageInfo returned by the server; null means the next onLoadMore asks for page 1.
     */
    private PageInfo page;

    /**
     * Tags the comment-list request so onResponse skips responses to any other request routed
     * through the base class.
     */
    private final int requestCode = 4005;
    private GoodsDetailInfo goodsDetail;

    /**
     * goodsDetail goes in the fragment arguments, which survive recreation through the default
     * constructor; initData reads it from there.
     */
    public static GoodsEvaluationFragment newInstance(GoodsDetailInfo goodsDetail) {
        GoodsEvaluationFragment fragment = new GoodsEvaluationFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("goodsDetail", goodsDetail);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView and initData run only on first inflation, so a recreated view keeps its list
        // without refetching. A reused rootView is detached from its old parent, because Android
        // refuses to add a view that already has a parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_shop_ebook_evaluation, null);
            initView();
            initData();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    private void initView() {
        loadingView = findView(R.id.loading);
        recyclerView = (XRecyclerView) findView(R.id.recyclerView);
        LinearLayoutManager layout = new LinearLayoutManager(AppContext.getContext());
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layout);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setArrowImageView(R.mipmap.ic_font_downgrey);
        recyclerView.setLoadingListener(this);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext().getResources(), R.color.line_color, R.dimen.line_height, 1));
    }

    private void initData() {
        goodsDetail = getArguments() == null ? null : (GoodsDetailInfo) getArguments().getSerializable("goodsDetail");
        // Without a goods id no request is sent and the loading view stays visible.
        if (goodsDetail == null || goodsDetail.getGoodsId() == null) {
            return;
        }
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Clearing page makes onLoadMore send curPage 1 instead of whatever nextPageNo reports for
        // the previous page.
        page = null;
        onLoadMore();
    }

    @Override
    public void onLoadMore() {
        // The anonymous TypeToken subclass keeps the full generic type at runtime, so the response
        // can be parsed into GoodsCommentInfo items.
        Type type = new TypeToken<RespDataBase<GoodsCommentResp<GoodsCommentInfo>>>() {
        }.getType();

        Map<String, Object> map = new HashMap<>();
        map.put("goodsId", goodsDetail.getGoodsId());
        if (page == null) {
            map.put("curPage", 1);
        } else {
            map.put("curPage", page.nextPageNo());
        }
        requestWithProgress(false, ReqApi.ShopApi.GOODS_COMMENT_LIST, map, type, requestCode);
    }

    @Override
    public void onResponse(RespDataBase response, boolean hasError, int requestCode) {
        if (requestCode == this.requestCode) {
            if (response != null && response.getDatas() != null) {
                // This page becomes the basis for the next load-more request.
                page = ((GoodsCommentResp) response.getDatas()).getPage();
                // With no page info, both indicators stop and the list is left as it was.
                if (page == null) {
                    recyclerView.refreshComplete();
                    recyclerView.loadMoreComplete();
                    return;
                }
                loadingView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                List<GoodsCommentInfo> dataList = page.getDataList();
                // An empty first page installs a fresh adapter over an empty or null list, which
                // clears any previous items. An empty later page only ends loading and disables
                // further load-more.
                if (dataList == null || dataList.size() == 0) {
                    if (page != null && page.isFirstPage()) {
                        adapter = new GoodsCommentAdapter2(AppContext.getContext(), dataList);
                        recyclerView.setAdapter(adapter);
                        recyclerView.refreshComplete();
                        return;
                    } else {
                        recyclerView.loadMoreComplete();
                        recyclerView.setNoMore(true);
                        return;
                    }
                }
                // The first non-empty response creates the adapter. After that, a first page
                // replaces the data, as after a pull to refresh, and later pages are appended.
                if (adapter == null) {
                    adapter = new GoodsCommentAdapter2(AppContext.getContext(), dataList);
                    recyclerView.setAdapter(adapter);
                } else {
                    if (page == null || page.isFirstPage()) {
                        adapter.setData(dataList);
                    } else {
                        adapter.addData(dataList);
                    }
                }
                // Only the indicator that started this request is stopped: refresh for page 1,
                // load-more otherwise.
                if (page != null && page.isFirstPage()) {
                    recyclerView.refreshComplete();
                } else {
                    recyclerView.loadMoreComplete();
                }
                // Setting this back to false after a refresh re-enables load-more that an earlier
                // last page had switched off.
                if (page != null && page.hasNextPage()) {
                    recyclerView.setNoMore(false);
                } else {
                    recyclerView.setNoMore(true);
                }
            } else {
                // A null response or empty data still stops both indicators, so the spinners do
                // not hang.
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
            }
        }
    }

    @Override
    public boolean httpReqError(int retCode, String msg) {
        // Both indicators are stopped before the base class handles the error, and its result is
        // returned unchanged.
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        return super.httpReqError(retCode, msg);
    }

    @Override
    public boolean httpReqDataError(int retCode, String retCodeStr, String msg) {
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        return super.httpReqDataError(retCode, retCodeStr, msg);
    }

    @Override
    public String getPageName() {
        // Page label reported to the base fragment.
        return "电子书评价";
    }
}
