/*
 * Shows a paged vertical list of info items, filtered by the author and category taken from the
 * launching intent. initData reads those filters and calls onRefresh, which clears pageInfo and
 * hands off to onLoadMore. onLoadMore builds the paging and filter parameters and posts to one of
 * two endpoints chosen by type, always with request code 4001. httpReqSuccess takes 4001
 * responses: it stores the returned page, picks the item list, replaces or appends the adapter
 * data depending on whether it is the first page, then ends the refresh or load-more state and
 * sets the no-more flag. Tapping an item opens its detail through InfoReadUtils with the same
 * type.
 */
package cn.seltenix.app.act.info;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;

import cn.seltenix.app.ManagedActivity;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.adapter.info.GroupAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.base.PageInfoObj;
import cn.seltenix.app.model.info.InfoListItem;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.guidebuy.InfoReadUtils;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 资讯列表页面
 */
public class InfoListActivity extends BaseActivity implements ManagedActivity, XRecyclerView.LoadingListener, GroupAdapter.GroupItemListener {

    private View loadingView;
    private XRecyclerView recyclerView;
    /**
     * Page metadata from the last response; null makes the next onLoadMore ask for page 1.
     */
    private PageInfo pageInfo;
    private GroupAdapter adapter;

    // 作者
    private String author;
    private int type; // 1或2，决定请求的接口
    private Integer typeId; // 资讯分类id（小于0时不按分类查询）

    /**
     * Uses the non-empty "typeName" extra as the title, otherwise the fixed default.
     */
    @Override
    public String getPageName(){
        Intent intent = getIntent();
        if(intent != null){
            String pageName = intent.getStringExtra("typeName");
            if(!TextUtils.isEmpty(pageName)){
                return pageName;
            }
        }
        return "资讯列表";
    }

    @Override
    public void initData() {
        // 获取传递过来的查询条件
        Intent intent = getIntent();
        // Without an intent no filters are read and onRefresh is never called, so nothing is
        // requested.
        if(intent == null) {
            return;
        }
        author = intent.getStringExtra("author");
        // A missing extra gives 1, which routes requests to the author info endpoint.
        type = intent.getIntExtra("type", 1);
        // getIntExtra returns a primitive, so typeId is never null right after this line; a
        // missing extra becomes category 0 and is still sent as a filter.
        typeId = intent.getIntExtra("typeID", 0);
        // Negative values such as -1 are cleared to null, which drops the infoCategoryID parameter
        // so no category filter applies.
        if (typeId != null && typeId < 0) {
            typeId = null;
        }

        // 加载第一页
        onRefresh();
    }

    /**
     * No view ids are handled here; every click goes to the base class.
     */
    @Override
    public boolean onClick(View v) {
        if(super.onClick(v)) {
            return true;
        }

        return false;
    }

    @Override
    public void onItemSelected(InfoListItem item) {
        // 查看详情跳转到详情页面
        if (item == null) {
            return;
        }
        // Passes type so the detail page is opened for the same source the list came from.
        InfoReadUtils.openDetail(item, type);
    }

    @Override
    public void httpReqSuccess(RespDataBase respData,boolean isCache,int requestCode ) {
        if(respData == null){
            return;
        }
        // 资讯列表的请求结果
        if (requestCode == 4001) {
            loadingView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // When a response has no page object, the previous pageInfo is kept.
            if(((PageInfoObj) respData.getDatas()).getPage()!= null){
                pageInfo = ((PageInfoObj) respData.getDatas()).getPage();
            }
            List<InfoListItem> dataList = ((PageInfoObj) respData.getDatas()).getPage() != null
                    ? ((PageInfoObj) respData.getDatas()).getPage().getDataList() : null;
            List<InfoListItem> list = ((PageInfoObj) respData.getDatas()).getList();
            // The page's dataList wins when it has items; otherwise the top-level list is used.
            // For example, an empty dataList and a top-level list of 3 items gives 3 rows.
            list = dataList != null && dataList.size() > 0 ? dataList : list;
            if (list == null || list.size() == 0) {
                // An empty first page installs a new adapter over the empty list, which clears old
                // rows. An empty later page ends the load-more spinner and marks the list as
                // having no more data.
                if (pageInfo.isFirstPage()) {
                    adapter = new GroupAdapter(DeviceUtils.getCurrentContext(),list, this);
                    recyclerView.setAdapter(adapter);
                }else{
                    recyclerView.loadMoreComplete();
                    recyclerView.setNoMore(true);
                }
                // Returns before the shared completion and no-more updates below.
                return;
            }

            // The first non-empty response creates the adapter; later ones reuse it.
            if (adapter == null) {
                adapter = new GroupAdapter(DeviceUtils.getCurrentContext(),list, this);
                recyclerView.setAdapter(adapter);
            } else {
                // A null pageInfo counts as the first page, so the rows are replaced rather than
                // appended.
                if (pageInfo == null || pageInfo.isFirstPage()) {
                    adapter.setData(list);
                } else {
                    adapter.addData(list);
                }
            }
            // 数据填充完毕，结束刷新或加载状态
            if (pageInfo != null && pageInfo.isFirstPage()) {
                recyclerView.refreshComplete();
            } else {
                recyclerView.loadMoreComplete();
            }
            // 设置列表是否还有下一分页的数据
            if (pageInfo != null && pageInfo.hasNextPage()) {
                recyclerView.setNoMore(false);
            } else {
                recyclerView.setNoMore(true);
            }
        }
    }

    @Override
    public void initViews() {
        loadingView = findViewById(R.id.loading);
        recyclerView = findViewById(R.id.recyclerView);

        // 设置单行列表显示样式
        LinearLayoutManager linearLayoutManager= new LinearLayoutManager(DeviceUtils.getCurrentContext());
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        // Pull-to-refresh is off, so refreshes only happen through onRefresh; load-more still
        // reaches onLoadMore through the listener set below.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLayoutManager(linearLayoutManager);

        // 设置刷新样式
        recyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        recyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        recyclerView.setArrowImageView(R.mipmap.ic_font_downgrey);
        recyclerView.setLoadingListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_info);
    }

    @Override
    public void onLoadMore() {
        // Builds the request body for both the first page and later pages.
        Map<String, Object> params = new HashMap();
        PageInfo pageInfo = this.pageInfo;
        // If a page exists but hasNextPage is false, no curPage is put and the request is sent
        // without it.
        if (pageInfo != null) {
            // 请求下一页
            if (pageInfo.hasNextPage()) {
                params.put("curPage", pageInfo.nextPageNo());
            }
        } else {
            // 第一次请求数据
            params.put("curPage", 1);
        }
        // Page size is fixed at 10 rows.
        params.put("pageSize", 10);
        if (author != null && author.length() > 0) {
            params.put("author", author);
        }
        // A null typeId means the request has no category filter.
        if (typeId != null) {
            params.put("infoCategoryID", typeId);
        }
        // The token's type is used to parse the response that httpReqSuccess reads as a
        // PageInfoObj.
        Type jsonType = new InfoListTypeToken(this).getType();
        // A type other than 1 or 2 sends no request.
        if(type == 1) {
            doPost(false, ReqApi.InfoApi.QUERYAUTHORINFOLIST, params, jsonType, 4001);
        }else if(type == 2) {
            doPost(false, ReqApi.GroupApi.infoQuery, params, jsonType, 4001);
        }
    }

    @Override
    public void onRefresh() {
        // Clearing pageInfo makes onLoadMore request page 1, and the response then replaces the
        // adapter data.
        pageInfo = null;
        onLoadMore(); // 重新搜索
    }
}
