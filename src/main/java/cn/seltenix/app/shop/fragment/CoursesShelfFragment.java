/*
 * Lists the user's shelf items of goods type 2, with pull-to-refresh, load-more and per-item
 * delete. onLoadMore requests the page after pageInfo, or page 1 when pageInfo is null, under code
 * 4001; onRefresh clears pageInfo first. httpReqSuccess then fills or extends the ShelfAdapter, or
 * shows the empty tip. A delete goes out under code 4002, and its reply shows the server message
 * as a toast and reloads from page 1. Taps on either go-to-see view open
 * ArtSchoolRoomIndexActivity.
 */
package cn.seltenix.app.shop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.seltenix.app.R;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.shop.act.ArtSchoolRoomIndexActivity;
import cn.seltenix.app.shop.model.EbookOrderResp;
import cn.seltenix.app.shop.model.ShelfGoodsInfo;
import cn.seltenix.app.adapter4.ShelfAdapter;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CoursesShelfFragment extends BaseFragment implements XRecyclerView.LoadingListener,
        ShelfAdapter.ShelfDeleteListener {

    private XRecyclerView recyclerView;
    private ShelfAdapter adapter;
    private PageInfo pageInfo;
    private View emptyTipView;
    private View loadingView;

    /**
     * The first load is a refresh, so it always starts at page 1.
     */
    private void startLoading() {
        onRefresh();
    }

    /*初始化视图*/
    private void initViews() {
        loadingView = findView(R.id.loading);
        emptyTipView = findView(R.id.tipLayout);
        recyclerView = (XRecyclerView) findView(R.id.recyclerView);
        // Load-more stays enabled until a reply shows there is no next page.
        recyclerView.setNoMore(false);
        recyclerView.setLoadingListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(DeviceUtils.getCurrentContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setArrowImageView(R.mipmap.ic_font_downgrey);
    }

    @Override
    public void httpReqSuccess(RespDataBase resp, boolean fromCache, int requestCode) {
        if (requestCode == 4001) {
            if (resp == null || resp.getDatas() == null) {
                return;
            }
            EbookOrderResp orderResp = (EbookOrderResp) resp.getDatas();
            pageInfo = orderResp.getPage();
            // A reply without a page leaves the loading view up and the list state unchanged.
            if(pageInfo==null){
                return;
            }
            loadingView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            emptyTipView.setVisibility(View.GONE);
            List<ShelfGoodsInfo> voList = pageInfo.getDataList();
            // An empty later page only stops load-more. An empty first page hides the list and
            // shows the empty tip.
            if (voList == null || voList.size() == 0) {
                if (pageInfo != null && !pageInfo.isFirstPage()) {
                    recyclerView.loadMoreComplete();
                    recyclerView.setNoMore(true);
                    return;
                }
                recyclerView.refreshComplete();
                recyclerView.setVisibility(View.GONE);
                emptyTipView.setVisibility(View.VISIBLE);
                return;
            }
            // The adapter is created on the first non-empty reply and registered as the delete
            // callback, so row deletions reach onDelete.
            if (adapter == null) {
                adapter = new ShelfAdapter(DeviceUtils.getCurrentContext(), voList);
                adapter.setCallback(this);
                recyclerView.setAdapter(adapter);
            } else {
                if (pageInfo != null && !pageInfo.isFirstPage()) {
                    adapter.addData(voList);
                } else {
                    adapter.setData(voList);
                }
            }
            if (pageInfo != null && pageInfo.hasNextPage()) {
                recyclerView.setNoMore(false);
            } else {
                recyclerView.setNoMore(true);
            }
            if (pageInfo != null && pageInfo.isFirstPage()) {
                recyclerView.setNoMore(false);
                recyclerView.refreshComplete();
            } else {
                recyclerView.loadMoreComplete();
            }
            return;
        }
        if (requestCode == 4002) {
            // After a delete, the whole list is reloaded from page 1 instead of the row being
            // removed locally.
            DialogUtils.showToast(resp.getMessage());
            onRefresh();
        }
    }

    @Override
    public void onBeforeLoad() {
        // onBeforeLoad triggers a full reload from page 1.
        onRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both ids open the same activity; any other id is ignored.
            case R.id.goToSeeLayout:
            case R.id.goToSee:
                Intent intent = new Intent(DeviceUtils.getCurrentContext(), ArtSchoolRoomIndexActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept when the view is rebuilt: it is built and loaded once, then detached
        // from its old parent and reused.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_courses_shelf, null);
            initViews();
            startLoading();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onLoadMore() {
        // Replies are parsed with CoursesShelfTypeToken's type, and httpReqSuccess casts their
        // data to EbookOrderResp.
        Type respType = new CoursesShelfTypeToken(this).getType();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("goodsType", 2);
        if (pageInfo == null) {
            params.put("curPage", 1);
        } else {
            params.put("curPage", pageInfo.nextPageNo());
        }
        requestAsyncWithProgress(false, ReqApi.ShopApi.MYBOOKSHELFLIST, params, respType, 4001);
    }

    @Override
    public void onDelete(ShelfGoodsInfo goods) {
        if (goods == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("shelfId", goods.getShelfId());
        // No reply type is given, because the 4002 branch reads only the reply's message and then
        // reloads.
        requestAsyncWithProgress(false, ReqApi.ShopApi.MYBOOKSHELFDELETE, params, null, 4002);
    }

    @Override
    public void onRefresh() {
        // Clearing pageInfo makes onLoadMore ask for page 1.
        pageInfo = null;
        onLoadMore();
    }

    @Override
    public String getPageName() {
        return "订阅与收藏-公开课";
    }

}
