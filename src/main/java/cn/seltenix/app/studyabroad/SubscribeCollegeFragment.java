/*
 * Shows the signed-in user's subscribed study-abroad colleges as a paged list and switches between
 * a login prompt, an empty view and the list. onRefresh checks login first. A signed-out user sees
 * only the login prompt and no request is made; a signed-in user gets the list view and a request
 * without curPage. onLoadMore asks for the stored page number plus one. httpReqSuccess handles
 * code 4001 by choosing the empty view or the list, rebuilding the adapter on a first page and
 * updating it otherwise. A refresh also runs on resume when the app's unregisterClass returns true
 * for this class.
 */
package cn.seltenix.app.studyabroad;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.user.LoginActivity;
import cn.seltenix.app.adapter.LineDividerDecoration;
import cn.seltenix.app.school.adapter.SubscribeSchoolAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.school.CollegeInfo;
import cn.seltenix.app.model.school.StudyAbroadSchTypeListResp;
import cn.seltenix.app.fragment.ViewStubFragment;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DeviceUtils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订阅院校列表
 */
public class SubscribeCollegeFragment extends ViewStubFragment implements XRecyclerView.LoadingListener {

    private XRecyclerView listView;

    private View noLoginView;

    private View emptyView;

    private SubscribeSchoolAdapter adapter;

    /**
     * Last page received; null makes the next request omit curPage.
     */
    private PageInfo<CollegeInfo> page;

    public static SubscribeCollegeFragment newInstance() {
        return new SubscribeCollegeFragment();
    }

    @Override
    public String getPageName() {
        return "留学订阅院校";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_study_abroad_subscribe;
    }

    private void refreshData() {
        onRefresh();
    }

    @Override
    public void httpReqSuccess(RespDataBase result, boolean fromCache, int reqCode) {
        hideLoading();
        // Code 4001 is the subscription list request from onLoadMore; its reply hides the login
        // prompt before any rows are shown.
        if (reqCode == 4001) {
            if (noLoginView != null) {
                noLoginView.setVisibility(View.GONE);
            }
            StudyAbroadSchTypeListResp resp = (StudyAbroadSchTypeListResp) result.getDatas();

            PageInfo<CollegeInfo> pageInfo = resp.getPage();
            // A reply with no page is shown as the empty state and leaves the stored page
            // unchanged.
            if (pageInfo == null) {
                if (emptyView != null) {
                    emptyView.setVisibility(View.VISIBLE);
                }
                if (listView != null) {
                    listView.setVisibility(View.GONE);
                }
                return;
            }
            if (listView != null) {
                listView.setVisibility(View.VISIBLE);
            }

            List<CollegeInfo> list = pageInfo.getDataList();
            this.page = pageInfo;
            // On a first page, a null or empty list shows the empty view and hides the list;
            // otherwise the empty view is hidden. Either way a new adapter replaces the old one.
            if (pageInfo.isFirstPage()) {
                if (list == null || list.size() == 0) {
                    if (emptyView != null) {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    if (listView != null) {
                        listView.setVisibility(View.GONE);
                    }
                } else {
                    if (emptyView != null) {
                        emptyView.setVisibility(View.GONE);
                    }
                }
                adapter = new SubscribeSchoolAdapter(getContext(), list);
                listView.setAdapter(adapter);
            } else {
                // Later pages are passed to setData on the existing adapter.
                adapter.setData(list);
            }

            // Load-more stays on only while the server reports another page.
            if (pageInfo.hasNextPage()) {
                listView.setNoMore(false);
            } else {
                listView.setNoMore(true);
            }
            // refreshComplete runs after every page, first or later, and the no-more footer stays
            // hidden even at the last page.
            listView.refreshComplete();
            listView.hideNoMore(true);
        }
    }

    @Override
    public void onLazyInflated() {
        noLoginView = findView(R.id.noLoginLayout);
        emptyView = findView(R.id.emptyLayout);
        listView = (XRecyclerView) findView(R.id.recyclerView);
        // Draws a divider between rows using the grayf9 colour and the line_height dimension.
        LineDividerDecoration divider = new LineDividerDecoration(getContext().getResources(), R.color
                .grayf9, R.dimen.line_height, LinearLayoutManager.VERTICAL);
        listView.addItemDecoration(divider);
        LinearLayoutManager lm = new LinearLayoutManager(DeviceUtils.getCurrentContext());
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setPullRefreshEnabled(false);
        listView.setLayoutManager(lm);
        listView.setRefreshProgressStyle(22);
        listView.setLoadingMoreProgressStyle(7);
        listView.setArrowImageView(R.mipmap.ic_font_downgrey);
        listView.setLoadingListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        // The login button opens LoginActivity.
        if (id == R.id.loginBtn) {
            ActivityLauncher.startActivity(LoginActivity.class);
        }
    }

    @Override
    public void onLoadMore() {
        Type type = new SubscribeTypeToken(this).getType();
        Map<String, Object> params = new HashMap<>();
        // E.g. after page 1, the next request carries curPage 2.
        if (page != null) {
            params.put("curPage", page.getCurPage() + 1);
        }
        requestAsyncWithProgress(false, ReqApi.SchoolApi.queryUserSubAbroad, params, type,
                4001);
    }

    @Override
    public void onRefresh() {
        // The page is cleared before the login check, so a later load starts without curPage
        // either way.
        page = null;
        BaoMingApp app = ActivityLauncher.getApp();
        // Signed out: show the prompt, hide the list, stop the loading indicator and skip the
        // request.
        if (!app.isLoggedIn()) {
            if (noLoginView != null) {
                noLoginView.setVisibility(View.VISIBLE);
            }
            if (listView != null) {
                listView.setVisibility(View.GONE);
            }
            hideLoading();
            return;
        }
        if (noLoginView != null) {
            noLoginView.setVisibility(View.GONE);
        }
        if (listView != null) {
            listView.setVisibility(View.VISIBLE);
        }
        onLoadMore();
    }

    @Override
    public void onResume() {
        super.onResume();
        BaoMingApp app = getApp();
        // Refreshes when unregisterClass returns true for this class; CollegeListFragment and
        // HotCollegeFragment register it after a 4002 reply.
        boolean shouldRefresh = app.unregisterClass(SubscribeCollegeFragment.class);
        if (shouldRefresh) {
            onRefresh();
        }
    }

    @Override
    public void inflateLazyView() {
        super.inflateLazyView();
        // The first load happens on lazy inflation and goes through the login check in onRefresh.
        refreshData();
    }
}
