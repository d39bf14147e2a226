/*
 * Shows a user's questions in an XXListView, with a tip text in place of the list when the first
 * page is empty. loadArguments reads the user id and starts onRefresh, which clears pageInfo and
 * calls onLoadMore. The reply returns under id 4001, and httpReqSuccess reads the rows from the
 * page object's data list. The adapter is created once; later first-page replies replace its rows
 * and later pages are appended. onResume reloads when the app reports this class as registered.
 */
package cn.seltenix.app.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.question.adapter.QuestionListAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.base.PageInfoObj;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.ListUtils;
import cn.seltenix.app.widget.list.XXListView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionListFragment extends BaseFragment implements XXListView.XXListViewListener {
    private XXListView listView;
    private QuestionListAdapter adapter;
    private View loadingView;
    private TextView tipView;
    private PageInfo pageInfo;
    private String userId;

    /**
     * Only the arguments Bundle carries the id, under "userID"; loadArguments reads it when the
     * view is first created.
     */
    public static QuestionListFragment newInstance(String userId) {
        Bundle args = new Bundle();
        QuestionListFragment fragment = new QuestionListFragment();

        args.putString("userID", userId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Without arguments nothing is requested and userId stays null.
     */
    private void loadArguments() {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        this.userId = args.getString("userID");
        onRefresh();
    }

    private void initViews() {
        listView = (XXListView) findView(R.id.listView);
        listView.setXXListViewListener(this);
        listView.setHeaderDividersEnabled(false);

        tipView = (TextView) findView(R.id.tip);
        tipView.setText(getResources().getString(R.string.no_ques_user));

        loadingView = findView(R.id.loading);
    }

    @Override
    public String getPageName() {
        return "问题";
    }

    @Override
    public void httpReqSuccess(final RespDataBase respData, boolean isAlwaysExecute, int requestId) {
        // The loading view is hidden for every reply, whatever its request id.
        loadingView.setVisibility(View.GONE);
        if (requestId == 4001) {
            // A reply without a page object changes nothing else.
            if (respData != null && respData.getDatas() != null && ((PageInfoObj) respData.getDatas()).getPage() != null) {
                pageInfo = ((PageInfoObj) respData.getDatas()).getPage();
                List dataList = pageInfo.getDataList();
                // An empty later page only updates the list's paging state; an empty first
                // page shows the tip and returns before setPageInfo.
                if (ListUtils.isEmpty(dataList)) {
                    if (!pageInfo.isFirstPage()) {
                        listView.setPageInfo(pageInfo);
                        return;
                    }
                    tipView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    return;
                }
                if (adapter == null) {
                    adapter = new QuestionListAdapter(DeviceUtils.getCurrentContext(),
                            dataList);
                    listView.setAdapter(adapter);
                } else {
                    if (pageInfo != null && !pageInfo.isFirstPage()) { // 分页加载
                        adapter.addData(dataList);
                    } else { // 第一次加载
                        adapter.setData(dataList);
                    }
                }
                // setPageInfo runs after the adapter is filled, so the list gets the paging state
                // of the page just shown.
                listView.setPageInfo(pageInfo);
                listView.setVisibility(View.VISIBLE);
                tipView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBeforeLoad() {
        onRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (this.rootView == null) {
            rootView = inflater.inflate(R.layout.act_common_list_layout_no_header, null);
            initViews();
            loadArguments();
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
        // Capacity 2 matches the two keys put below.
        Map<String, Object> params = new HashMap<String, Object>(2);
        Type type = new QuestionPageTypeToken(this).getType();
        if (pageInfo == null) {
            params.put("curPage", 1);
        } else {
            params.put("curPage", pageInfo.nextPageNo());
        }
        // The request key is "userId", while the argument key is "userID".
        params.put("userId", userId);

        requestAsyncWithProgress(false, ReqApi.GroupApi.ATTENTIONQUELIST, params, type, 4001);
    }

    @Override
    public void onRefresh() {
        // A null pageInfo makes onLoadMore request page 1; the adapter is kept, and setData
        // replaces its rows when that page returns.
        pageInfo = null;
        onLoadMore();
    }

    @Override
    public void onResume() {
        super.onResume();
        BaoMingApp appCtx = ActivityLauncher.getApp();
        if (appCtx == null) {
            return;
        }
        // Reloads from page 1 only when the app's unregisterClass call for this class returns
        // true; registerClass, used in UserCareFragment, is the matching call.
        if (appCtx.unregisterClass(QuestionListFragment.class)) {
           onBeforeLoad();
        }
    }
}
