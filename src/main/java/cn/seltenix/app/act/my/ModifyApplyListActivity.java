/*
 * Lists the user's requests to change their candidate details and lets the user cancel one.
 * onLoadMore posts request 4001 for a page number taken from pageInfo, and onRefresh nulls
 * pageInfo first so page 1 is fetched. initView either replaces the adapter's rows or appends to
 * them, based on the returned page. A cancel tap in the adapter posts request 4002; its reply
 * shows the server message as a toast and reloads from page 1. onResume also reloads when the
 * application reports that this class needs a refresh.
 */
package cn.seltenix.app.act.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.adapter.my.ModifyApplyAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.my.ModifyApplyResp;
import cn.seltenix.app.model.my.ModifyInfo;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.widget.list.XXListView;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 考生信息修改申请列表
 *
 */
public class ModifyApplyListActivity extends BaseActivity implements ModifyApplyAdapter.OnModifyClickListener, XXListView.OnRefreshListener {
    /**
     * Rows of the most recent page only, not of the whole list.
     */
    private List<ModifyInfo> dataList;
    private View loadingView;
    private XXListView listView;
    private TextView tipView;
    /**
     * Paging state of the last reply. Null means the next request asks for page 1.
     */
    private PageInfo pageInfo = null;
    private TextView rightView;
    private ModifyApplyAdapter adapter;
    @Override
    public void onModifyClick(ModifyInfo info) {
        if (info != null) {
            Map<String, Object> reqParams = new HashMap<>();
            reqParams.put("applyID", info.getApplyID());
            doPost(ReqApi.ExamApi.MODIFY_APPLY_CANCEL, reqParams, null, 4002);
        }
    }

    @Override
    public String getPageName() {
        return "考生信息修改申请列表";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_modify_apply_list);
    }

    @Override
    public void initData() {
        onRefresh();
    }

    @Override
    public void initView(RespDataBase result, boolean blockUI, int reqId) {
        if (reqId == 4001) {
            if(result == null || result.getDatas() == null){
                return;
            }
            // Reached only when the reply has data; a null reply returns before this and leaves
            // the spinner showing.
            loadingView.setVisibility(View.GONE);
            dataList = ((ModifyApplyResp) result.getDatas()).getList();
            pageInfo = ((ModifyApplyResp) result.getDatas()).getPage();
            if (dataList == null || dataList.size() == 0) {
                // The tip replaces the list only when the first page (or an unpaged reply) is
                // empty. An empty page 2, for example, keeps the rows already shown.
                if (pageInfo == null || pageInfo.isFirstPage()) {
                    listView.setVisibility(View.GONE);
                    tipView.setVisibility(View.VISIBLE);
                }
                return;
            }
            listView.setVisibility(View.VISIBLE);
            tipView.setVisibility(View.GONE);
            if (adapter == null) {
                adapter = new ModifyApplyAdapter(this, dataList);
                adapter.setOnModifyClickListener(this);
                // The adapter is bound to the list only when it is first created; later replies
                // change its rows in place.
                listView.setAdapter(adapter);
            } else {
                // Example: with page 1 shown, a page-2 reply is appended; a page-1 reply after a
                // refresh replaces the rows.
                if (pageInfo != null && !pageInfo.isFirstPage()) {
                    adapter.appendList(dataList);
                } else {
                    adapter.setList(dataList);
                }
            }
            listView.setPageInfo(pageInfo);
        } else if (reqId == 4002) {
            DialogUtils.showToast(result.getMessage());
            onRefresh();
        }
    }

    @Override
    public void initViews() {
        loadingView = findViewById(R.id.loading);
        rightView = (TextView) findViewById(R.id.rightView);
        rightView.setText("新增");
        listView = (XXListView) findViewById(R.id.listView);
        listView.setXXListViewListener(this);
        // Loading more by pull-up starts off disabled; setPageInfo receives each reply's paging
        // state.
        listView.setPullLoadEnable(false);
        tipView = (TextView) findViewById(R.id.tip);
        setTopTitle("申请列表");
    }

    @Override
    public boolean onClick(View v) {
        // The base class gets the click first; only when it does not handle it are the add buttons
        // checked.
        if (super.onClick(v))
            return true;
        switch (v.getId()) {
            case R.id.right_layout:
            case R.id.rightView:
                startActivity(new Intent(ModifyApplyListActivity.this, ModifyApplyActivity.class));
                return true;
        }
        return false;
    }

    @Override
    public void onLoadMore() {
        Type type = new TypeToken<RespDataBase<ModifyApplyResp>>(){}.getType();
        Map<String, Object> reqParams = new HashMap<>();
        if (pageInfo == null) {
            reqParams.put("curPage", 1);
        } else {
            // The page after the last one received, so repeated calls walk through the pages in
            // order.
            reqParams.put("curPage", pageInfo.nextPageNo());
        }
        doPost(false, ReqApi.ExamApi.MODIFY_APPLY_LIST, reqParams, type, 4001);
    }

    @Override
    public void onRefresh() {
        pageInfo = null;
        onLoadMore();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (((BaoMingApp) getApplication()).needRefresh(this.getClass())) {
            onRefresh();
        }
    }
}
