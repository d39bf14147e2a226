/*
 * Abstract base for paged list pages. Subclasses supply the adapter, the request and the parsers
 * for page info and rows. initData creates the adapter and calls onRefresh, which clears pageInfo
 * and reaches requestData through onLoadMore. A response with tag 4001 and non-null data goes to
 * handleResult, which parses both parts. refreshView then replaces the rows on a first page, or
 * when there is no page info, and appends them otherwise. onResume refreshes when the BaoMingApp
 * application reports that this class needs it.
 */
package cn.seltenix.app.act.other;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.adapter.BaseListAdapter;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.widget.list.XXListView;

import java.util.List;

/**
 * 公共的列表形式的页面
 */
public abstract class CommenListActivity extends BaseActivity implements XXListView.XXListViewListener {

    // 内容列表
    private XXListView listView;
    // 内容适配器
    private BaseListAdapter adapter;
    // 内容
    private List<Object> dataList;
    // 分页信息
    private PageInfo pageInfo;
    // 信息提示
    private TextView tipView;
    // 加载等待动画
    private View loadingView;

    /**
     * Returns null right after onRefresh, so a subclass reading this in requestData can tell a
     * fresh load from a later page.
     */
    public PageInfo getPageInfo() {
        return pageInfo;
    }

    protected abstract PageInfo parsePageInfo(RespDataBase respObj);

    /**
     * Called once, in initData. refreshView throws if this returns null and rows arrive.
     */
    protected abstract BaseListAdapter createAdapter();

    protected abstract List<Object> parseList(RespDataBase respObj);

    /**
     * Shared by refresh and load-more. The only difference between them is whether pageInfo was
     * reset first.
     */
    protected abstract void requestData();

    /**
     * Page info is parsed before the rows, and both before refreshView reads them.
     */
    private void handleResult(RespDataBase respObj) {
        pageInfo = parsePageInfo(respObj);
        dataList = parseList(respObj);
        refreshView();
    }

    private void refreshView() {
        loadingView.setVisibility(View.GONE);
        // An empty result hides the list and shows the tip on refresh. An empty load more keeps
        // the rows already shown.
        if (dataList == null || dataList.size() == 0) {
            if (pageInfo == null || pageInfo.isFirstPage()) {
                listView.setVisibility(View.GONE);
                tipView.setVisibility(View.VISIBLE);
            } else {
                listView.setPageInfo(pageInfo);
            }
        } else {
            listView.setVisibility(View.VISIBLE);
            tipView.setVisibility(View.GONE);

            if (adapter == null) {
                // A non-empty result with no adapter is treated as a setup error and throws
                // IllegalArgumentException.
                throw new IllegalArgumentException("please set Adapter, adapter is null");
            }

            // The adapter is attached only when the first non-empty result arrives.
            if (listView.getAdapter() == null) {
                listView.setAdapter(adapter);
            }

            // 刷新或更多
            if (pageInfo == null || pageInfo.isFirstPage()) {
                adapter.setData(dataList);
            } else {
                adapter.addData(dataList);
            }

            // The list view gets the latest page info after every non-empty load.
            listView.setPageInfo(pageInfo);
        }
    }

    @Override
    public String getPageName() {
        // An empty page name unless a subclass overrides it.
        return "";
    }

    @Override
    public void initData() {
        adapter = createAdapter();
        onRefresh();
    }

    @Override
    public void initView(RespDataBase respObj, boolean doFromCache, int tag) {
        // Other tags and replies without data are ignored, which also leaves the loading view as
        // it was.
        if (tag == 4001) {
            if (respObj != null && respObj.getDatas() != null) {
                handleResult(respObj);
            }
        }
    }

    @Override
    public void initViews() {
        listView = (XXListView) findViewById(R.id.listView);
        // 无数据提示
        tipView = (TextView) findViewById(R.id.tip);
        // 加载等待动画
        loadingView = findViewById(R.id.loading);
        // This activity receives the list's pull-to-refresh and load-more callbacks.
        listView.setXXListViewListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_commen_list_layout);
    }

    @Override
    public void onLoadMore() {
        // Load-more simply requests again. The subclass uses getPageInfo to pick the next page.
        requestData();
    }

    @Override
    public void onRefresh() {
        // 重置请求分页信息
        pageInfo = null;
        // Refresh reuses the load-more path, differing only in the reset pageInfo.
        onLoadMore();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast assumes the application object is a BaoMingApp.
        if (((BaoMingApp) getApplication()).needRefresh(this.getClass())) {
            onRefresh();
        }
    }

}
