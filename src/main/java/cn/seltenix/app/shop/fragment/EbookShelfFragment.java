/*
 * Shows the user's e-book shelf in a three-column XRecyclerView, 30 items per page, with an
 * optional header giving today's reading minutes. The first onCreateView builds the list and calls
 * addReadingHeader, which then starts the first load. onRefresh sets pageInfo to null, and
 * onLoadMore requests the next page with code 4001. Item callbacks send a shelf delete with code
 * 4002, after which httpReqSuccess shows the server message and reloads from page 1.
 */
package cn.seltenix.app.shop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter4.EbookShelfAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.db.GoodsReadDb;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.shop.act.GoodsIndexActivity;
import cn.seltenix.app.shop.model.EbookOrderResp;
import cn.seltenix.app.shop.model.ShelfGoodsInfo;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EbookShelfFragment extends BaseFragment implements XRecyclerView.LoadingListener, EbookShelfAdapter.ShelfItemListener {

    private View loadingView;
    private View tipLayout;
    private XRecyclerView recyclerView;
    private View headerView;

    /**
     * Paging state of the last list response. Null makes onLoadMore ask for page 1.
     */
    private PageInfo pageInfo;
    private EbookShelfAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_ebook_shelf, null);
            initViews();
            addReadingHeader();
        } else {
            ViewGroup viewGroup = (ViewGroup) rootView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(rootView);
            }
        }
        return rootView;
    }

    private void addReadingHeader() {
        // Removes any earlier header, then adds one only for at least one whole minute read today.
        // Example: 125 seconds gives 2 and the text 今日已读2分钟, while 59 seconds gives 0 and no
        // header. It ends by reloading the shelf in both cases.
        if (headerView != null) {
            recyclerView.removeView(headerView);
        }
        //阅读进度
        int seconds = GoodsReadDb.getTodayReadTime(DeviceUtils.getCurrentContext());
        int miniutes = seconds / 60;
        if (miniutes >= 1) {
            headerView = View.inflate(DeviceUtils.getCurrentContext(), R.layout.layout_ebook_shelf_header, null);
            TextView readProgress = (TextView) headerView.findViewById(R.id.readProgress);
            readProgress.setText("今日已读" + miniutes + "分钟");
            recyclerView.addHeaderView(headerView);
        }
        onRefresh();
    }

    private void initViews() {
        loadingView = findView(R.id.loading);
        tipLayout = findView(R.id.tipLayout);
        recyclerView = (XRecyclerView) findView(R.id.recyclerView);
        // Load-more starts enabled, and this fragment receives both the refresh and the load-more
        // callbacks.
        recyclerView.setNoMore(false);
        recyclerView.setLoadingListener(this);
        GridLayoutManager layoutManager = new GridLayoutManager(DeviceUtils.getCurrentContext(), 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setArrowImageView(R.mipmap.ic_font_downgrey);
    }

    @Override
    public void onItemClick(ShelfGoodsInfo shelfGoodsInfo) {
        if (shelfGoodsInfo == null) {
            return;
        }

        // Deletes the item's shelf entry. No response type is passed, and the 4002 branch uses
        // only the response message.
        Map<String, Object> map = new HashMap<>();
        map.put("shelfId", shelfGoodsInfo.getShelfId());
        requestAsyncWithProgress(false, ReqApi.ShopApi.MYBOOKSHELFDELETE,
                map, null, 4002);
    }

    @Override
    public void httpReqSuccess(RespDataBase response, boolean isCache, int requestCode) {
        if (requestCode == 4001) {
            // A missing payload or page returns early and leaves the loading view visible.
            if (response == null || response.getDatas() == null) return;
            pageInfo = ((EbookOrderResp<ShelfGoodsInfo>) response.getDatas()).getPage();
            if (pageInfo == null) {
                return;
            }
            loadingView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            tipLayout.setVisibility(View.GONE);
            List<ShelfGoodsInfo> dataList = pageInfo.getDataList();
            // An empty later page ends load-more and marks that there is no more data. An empty
            // first page ends the refresh and shows the empty-shelf tip instead of the list.
            if (dataList == null || dataList.size() == 0) {
                if (pageInfo == null || !pageInfo.isFirstPage()) {
                    recyclerView.loadMoreComplete();
                    recyclerView.setNoMore(true);
                    return;
                }
                recyclerView.refreshComplete();
                recyclerView.setVisibility(View.GONE);
                tipLayout.setVisibility(View.VISIBLE);
                return;
            }
            // The adapter is created once and registered for item callbacks. After that, page 1
            // replaces the data and later pages are appended.
            if (adapter == null) {
                adapter = new EbookShelfAdapter(DeviceUtils
                        .getCurrentContext(), dataList);
                adapter.setItemListener(this);
                recyclerView.setAdapter(adapter);
            } else {
                if (pageInfo != null && !pageInfo.isFirstPage()) {
                    adapter.addData(dataList);
                } else {
                    adapter.setData(dataList);
                }
            }
            // The no-more flag follows hasNextPage. The gesture that is finished depends on
            // whether this was the first page.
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
        } else if (requestCode == 4002) {
            // After a delete, the server's message is shown and the whole shelf is requested again
            // from page 1.
            DialogUtils.showToast(response.getMessage());
            onRefresh();
        }
    }

    @Override
    public void onBeforeLoad() {
        onRefresh();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both ids open the goods index with goodsType 1, the same type value this shelf
            // requests.
            case R.id.goToSeeLayout:
            case R.id.goToSee://去逛逛
                Intent intent = new Intent(DeviceUtils.getCurrentContext(),
                        GoodsIndexActivity.class);
                intent.putExtra("goodsType", 1);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // Requests goods type 1 with 30 items per page: page 1 when pageInfo is null, otherwise
        // the page after the last response.
        Type type = new EbookShelfTypeToken(this).getType();
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("goodsType", 1);//商品类型
        paramMap.put("pageSize", 30);
        if (pageInfo == null) {
            paramMap.put("curPage", 1);
        } else {
            paramMap.put("curPage", pageInfo.nextPageNo());
        }
        requestAsyncWithProgress(false, ReqApi.ShopApi.MYBOOKSHELFLIST, paramMap, type,
                4001);
    }

    @Override
    public void onRefresh() {
        pageInfo = null;
        onLoadMore();
    }

    @Override
    public String getPageName() {
        return "我的书架-电子书";
    }
}
