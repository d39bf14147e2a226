/*
 * Shows a paged list of the user's columns. onCreateView builds the views and calls onRefresh,
 * which clears pageInfo so that loadPage requests page 1 with request id 4001. onResponse accepts
 * only that id, shows the empty tip when the list is missing or empty, and otherwise stores the
 * page and fills or extends the adapter. onResume reloads from page 1 when the application flags
 * this class.
 */
package cn.seltenix.app.fragment.care;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.adapter.column.ColumnListAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.column.ColumnInfo;
import cn.seltenix.app.model.column.ColumnResp;
import cn.seltenix.app.widget.list.XXListView;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我关注的专栏
 */
public class MyColumnFragment extends BaseFragment implements XXListView.XXListViewListener {
    private View loadingView;
    private View tipView;
    private XXListView listView;
    private ColumnListAdapter adapter;
    private PageInfo pageInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.act_my_column_fragment, null);
        initViews();
        initData();
        return rootView;
    }

    /*初始化界面*/
    public void initViews() {
        loadingView = findView(R.id.loading);
        tipView = findView(R.id.tip);
        listView = (XXListView) findView(R.id.listView);
        // Pull loading is left in the list's default state here.
        listView.setXXListViewListener(this);
    }

    public void initData() {
        this.onRefresh();
    }

    @Override
    public void onRefresh() {
        pageInfo = null;
        this.loadPage();
    }

    @Override
    public void loadPage() {
        Type rpt = new TypeToken<RespDataBase<ColumnResp>>() {
        }.getType();
        Map<String, Object> requestParams = new HashMap<String, Object>();
        // Example: after a refresh pageInfo is null and curPage is 1; otherwise curPage is the
        // stored page's nextPageNo().
        if (pageInfo == null) {
            requestParams.put("curPage", 1);
        } else {
            requestParams.put("curPage", pageInfo.nextPageNo());
        }
        this.requestWithProgress(false, ReqApi.ColumnApi.MY_COLUMN, requestParams, rpt, 4001);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The application is reached through the host activity, so this assumes the fragment is
        // attached when it resumes.
        if (((BaoMingApp) this.getActivity().getApplication()).needRefresh(this.getClass())) {
            this.onRefresh();
        }
    }

    @Override
    public void onResponse(RespDataBase originData, boolean sent, int eid) {
        // Only replies tagged 4001, the id loadPage sends, are handled; the loading view is hidden
        // for any such reply, even an empty one.
        if (eid == 4001) {
            loadingView.setVisibility(View.GONE);
            // The tip is shown for a null response, null datas, a null list or an empty list. It
            // returns before pageInfo is assigned, so the previous paging state is kept.
            if (originData == null || originData.getDatas() == null || ((ColumnResp) originData.getDatas()).getList() == null || ((ColumnResp) originData.getDatas()).getList().size() == 0) {
                tipView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                return;
            }

            tipView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            pageInfo = ((ColumnResp) originData.getDatas()).getPage();
            List<ColumnInfo> infos = ((ColumnResp) originData.getDatas()).getList();

            if (adapter == null) {
                // Built with the activity as context on the first non-empty reply, and reused
                // afterwards.
                adapter = new ColumnListAdapter(getActivity(), infos);
                listView.setXXListViewListener(this);
                listView.setAdapter(adapter);
            } else {
                // Replies for later pages are appended; a first-page reply, as after onRefresh,
                // replaces the rows.
                if (pageInfo != null && !pageInfo.isFirstPage()) {//不是首页
                    adapter.appendData(infos);
                } else {
                    adapter.setData(infos);
                }
            }
            listView.setPageInfo(pageInfo);
        }
    }

    @Override
    public String getPageName() {
        return "我的专栏";
    }
}
