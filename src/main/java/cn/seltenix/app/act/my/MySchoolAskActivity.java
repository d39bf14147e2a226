/*
 * Shows the user's school inquiries as a paged list. onRefresh clears pageInfo and reuses
 * onLoadMore, so page 1 is requested when pageInfo is null and the next page number otherwise,
 * with every reply handled under 4001. The first page replaces the adapter's list, later pages are
 * appended, and pull-to-load stays on only while the reply reports another page. On resume the
 * list reloads from page 1 when the application has marked this page for refresh.
 */
package cn.seltenix.app.act.my;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.adapter.letter.FeedbackAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.FeedbackInfo;
import cn.seltenix.app.model.FeedbackResp;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.widget.list.XXListView;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MySchoolAskActivity extends BaseActivity implements XXListView.XXListViewListener {
    private XXListView listView;
    private TextView tipText;
    private View loadingView;

    private FeedbackAdapter feedbackAdapter;
    /**
     * Paging info from the last reply; null means the next request asks for page 1.
     */
    private PageInfo pageInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_public_list_layout);
        setTopTitle("我的院校咨询");
    }

    @Override
    public void initViews() {
        listView = (XXListView) findViewById(R.id.listView);
        listView.setXXListViewListener(this);
        listView.setPullLoadEnable(false);

        loadingView = findViewById(R.id.loading);
        tipText = (TextView) findViewById(R.id.tip);
        tipText.setText("暂时没有咨询内容");
    }

    @Override
    public String getPageName() {
        return "我的院校咨询";
    }

    @Override
    public void initData() {
        onRefresh();
    }

    @Override
    public void initView(RespDataBase respData, boolean hasCache, int what) {
        // The loading view is hidden for every reply, even one without data.
        loadingView.setVisibility(View.GONE);
        if (what == 4001) {
            if (respData != null && respData.getDatas() != null) {
                FeedbackResp scoreResp = (FeedbackResp) respData.getDatas();
                pageInfo = scoreResp.getPage();
                List<FeedbackInfo> schools = scoreResp.getList();
                // A reply without page info counts as the first page. An empty first page hides
                // the list and shows the tip, and leaves pull-to-load unchanged.
                if (pageInfo == null || pageInfo.isFirstPage()) {
                    if (schools == null || schools.size() == 0) {
                        listView.setVisibility(View.GONE);
                        tipText.setVisibility(View.VISIBLE);
                        return;
                    }
                    if (feedbackAdapter == null) {
                        feedbackAdapter = new FeedbackAdapter(AppUtils.getContext(), schools);
                        listView.setAdapter(feedbackAdapter);
                    } else {
                        feedbackAdapter.setList(schools);
                    }
                } else {
                    // Later pages are appended to the adapter built for the first page.
                    feedbackAdapter.appendList(schools);
                }
                // Example: a reply for page 2 of 3 turns pull-to-load on, and the reply for page 3
                // turns it off.
                if (pageInfo != null && pageInfo.hasNextPage()) {
                    listView.setPullLoadEnable(true);
                } else {
                    listView.setPullLoadEnable(false);
                }
                listView.setVisibility(View.VISIBLE);
                tipText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onRefresh() {
        pageInfo = null;
        onLoadMore();
    }

    @Override
    public void onLoadMore() {
        Type type = new TypeToken<RespDataBase<FeedbackResp>>(){}.getType();
        Map<String, Object> params = new HashMap<String, Object>();

        if (pageInfo == null) {
            params.put("curPage", 1);
        } else {
            // Continues from the page in the last reply through nextPageNo().
            params.put("curPage", pageInfo.nextPageNo());
        }
        doPost(false, ReqApi.SchoolApi.MY_ASK_LIST, params, type, 4001);
    }

    @Override
    public void onResume() {
        super.onResume();
        BaoMingApp app = (BaoMingApp) getApplication();
        // Checked on every resume, not only the first, so a refresh marked by another page reloads
        // the list from page 1.
        if (app.needRefresh(getClass())) {//重新刷新
            onRefresh();
        }
    }

}
