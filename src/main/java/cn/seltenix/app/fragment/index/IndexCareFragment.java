/*
 * Shows the followed-content list once the lazy layout is inflated: a logged-out user gets a login
 * prompt, while a logged-in user triggers a paged request with id 4001. Each response decides
 * which is visible: the login, no-content or error views inflated from stubs, or the list. An
 * empty first page asks for 10 recommended users (4002), shown in the no-content view. A non-empty
 * first page asks for 5 (4003), appended to the list as one extra item. Paging state lives in
 * pageInfo: onRefresh clears it and onLoadMore builds the next request from it.
 */
package cn.seltenix.app.fragment.index;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.user.LoginActivity;
import cn.seltenix.app.adapter.DividerItemDecoration;
import cn.seltenix.app.adapter.care.CareAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.fragment.ViewStubFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.ListObj;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.base.PageInfoObj;
import cn.seltenix.app.model.index.IndexCareInfo;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.badge.UserRecommendView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndexCareFragment extends ViewStubFragment implements XRecyclerView.LoadingListener {

    /**
     * A ViewStub can be inflated only once, so each use checks the matching ViewGroup field first
     * and inflates the stub only while that field is null.
     */
    private ViewStub unLoginStub;
    private ViewStub noContentStub;
    private ViewStub errorStub;
    private XRecyclerView recyclerView;

    private CareAdapter adapter;
    /**
     * Last page received for request 4001. Null means nothing is loaded yet: onLoadMore then asks
     * for page 1, and an error replaces the whole screen.
     */
    private PageInfo pageInfo;
    private ViewGroup unLoginView, noContentView, errorView, recommendUserView;

    public static IndexCareFragment newInstance() {
        return new IndexCareFragment();
    }

    private void showLoadingOrUnlogin() {
        BaoMingApp appContext = ActivityLauncher.getApp();
        // A null app object counts as logged out.
        if (appContext != null && appContext.isLoggedIn()) {
            //已登录
            onRefresh();
            return;
        }
        //未登录
        if (unLoginView == null) {
            unLoginView = (ViewGroup) unLoginStub.inflate();
        }
        unLoginView.setVisibility(View.VISIBLE);
        if (noContentView != null) {
            noContentView.setVisibility(View.GONE);
        }
        recyclerView.setVisibility(View.GONE);
        hideLoading();
    }

    @Override
    public boolean httpReqError(int requestId, String msg) {
        // Only the follow-list request is handled here; every other id goes straight to the base
        // handler.
        if (requestId == 4001) {
            //错误
            if (pageInfo == null) {
                if (errorView == null) {
                    //第一次加载错误界面
                    errorView = (ViewGroup) errorStub.inflate();
                }
                errorView.setVisibility(View.VISIBLE);
                if (unLoginView != null) {
                    unLoginView.setVisibility(View.GONE);
                }
                if (noContentView != null) {
                    noContentView.setVisibility(View.GONE);
                }
                recyclerView.setVisibility(View.GONE);
                return false;
            }
            recyclerView.loadMoreComplete();
        }
        return super.httpReqError(requestId, msg);
    }

    @Override
    public void httpReqSuccess(RespDataBase dataBase, boolean reqSync, int requestId) {
        // Loading is dismissed for every request id before the id is checked.
        hideLoading();
        if (requestId == 4001) {
            //关注列表
            if (errorView != null) {
                errorView.setVisibility(View.GONE);
            }
            // A null response, payload or page shows the no-content view with no recommendation
            // request.
            if (dataBase == null || dataBase.getDatas() == null || ((PageInfoObj) dataBase.getDatas()).getPage() == null) {
                //返回为空
                if (unLoginView != null) {
                    unLoginView.setVisibility(View.GONE);
                }
                if (noContentView == null) {
                    noContentView = (ViewGroup) noContentStub.inflate();
                }
                noContentView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                return;
            }
            pageInfo = ((PageInfoObj) dataBase.getDatas()).getPage();
            List dataList = pageInfo.getDataList();
            if (dataList == null || dataList.size() == 0) {
                //列表为空
                if (pageInfo == null || pageInfo.isFirstPage()) {
                    //第一页,没有数据,请求推荐人列表
                    if (unLoginView != null) {
                        unLoginView.setVisibility(View.GONE);
                    }
                    if (noContentView != null) {
                        noContentView.setVisibility(View.GONE);
                    }
                    recyclerView.setVisibility(View.GONE);
                    requestAttentionList(10, 4002);
                } else {
                    //滚动加载
                    recyclerView.loadMoreComplete();
                    recyclerView.setNoMore(true);
                }
            } else {
                //列表正常显示
                if (pageInfo == null || pageInfo.isFirstPage()) {
                    // Each first page that has data also asks for 5 recommended users. They arrive
                    // later as a 4003 response.
                    requestAttentionList(5, 4003);
                }
                recyclerView.setVisibility(View.VISIBLE);
                // The adapter is built once from the first data received. A later first page
                // replaces its data, and any other page appends to it.
                if (adapter == null) {
                    adapter = new CareAdapter(DeviceUtils.getCurrentContext(), dataList);
                    recyclerView.setAdapter(adapter);
                } else if (pageInfo != null && !pageInfo.isFirstPage()) {
                    adapter.addData(dataList);
                } else {
                    adapter.setData(dataList);
                }
                // A first page ends the refresh state and other pages end load-more; the no-more
                // flag then follows hasNextPage. For example, a single first page calls
                // refreshComplete and then setNoMore(true), overriding the false set just before.
                if (pageInfo != null && pageInfo.isFirstPage()) {
                    recyclerView.setNoMore(false);
                    recyclerView.refreshComplete();
                } else {
                    recyclerView.loadMoreComplete();
                }
                if (pageInfo != null && pageInfo.hasNextPage()) {
                    recyclerView.setNoMore(false);
                } else {
                    recyclerView.setNoMore(true);
                }
            }
        } else if (requestId == 4002) {
            //推荐人列表(如果关注列表为空)
            if (dataBase != null && dataBase.getDatas() != null) {
                List list = ((ListObj) dataBase.getDatas()).getList();
                if (list != null && list.size() != 0) {
                    if (unLoginView != null) {
                        unLoginView.setVisibility(View.GONE);
                    }
                    if (noContentView == null) {
                        noContentView = (ViewGroup) noContentStub.inflate();
                    }
                    noContentView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    // The recommendation container is looked up once inside the inflated
                    // no-content view, then reused.
                    if (recommendUserView == null) {
                        recommendUserView = noContentView.findViewById(R.id.recommendUserLayout);
                    }
                    TextView other = noContentView.findViewById(R.id.another);
                    UserRecommendView.bindRecommendUsers(recommendUserView, other, list);
                }
            }
        } else if (requestId == 4003) {
            //推荐人列表(如果关注列表不为空)
            if (dataBase != null && dataBase.getDatas() != null) {
                List list = ((ListObj) dataBase.getDatas()).getList();
                if (list != null && list.size() != 0) {
                    // onDestroyView clears the adapter, so recommendations that arrive after the
                    // view is gone are dropped.
                    if (adapter == null) {
                        return;
                    }
                    // The whole user list goes into one IndexCareInfo with btype 50, added as a
                    // single adapter item.
                    IndexCareInfo info = new IndexCareInfo();
                    info.setBtype(50);
                    info.setRecommendUserList(list);
                    adapter.addItem(info);
                }
            }
        }
    }

    @Override
    public boolean loginStateInvalidHandle(int requestId) {
        // For request 4001, shows the login prompt and returns true; any other id returns false.
        if (requestId == 4001) {
            //显示未登录
            if (errorView != null) {
                errorView.setVisibility(View.GONE);
            }
            if (unLoginView == null) {
                unLoginView = (ViewGroup) unLoginStub.inflate();
            }
            unLoginView.setVisibility(View.VISIBLE);
            if (noContentView != null) {
                noContentView.setVisibility(View.GONE);
            }
            recyclerView.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_index_care;
    }

    @Override
    public void onLazyInflated() {
        // Pull-to-refresh on the list is turned off, so a fresh load starts only through onRefresh
        // calls; loading more still reaches this fragment through the listener.
        unLoginStub = (ViewStub) findView(R.id.unLoginViewStub);
        noContentStub = (ViewStub) findView(R.id.noContentViewStub);
        errorStub = (ViewStub) findView(R.id.errorViewStub);
        recyclerView = (XRecyclerView) findView(R.id.recyclerView);
        DividerItemDecoration divider = new DividerItemDecoration(getContext().getResources(), R.color.grayf9, R.dimen.default_list_item_divider, 1);
        recyclerView.addItemDecoration(divider);
        LinearLayoutManager layoutManager = new LinearLayoutManager(DeviceUtils.getCurrentContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setArrowImageView(R.mipmap.ic_font_downgrey);
        recyclerView.setLoadingListener(this);
    }

    @Override
    public String getPageName() {
        return "关注Frg";
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Either reload target restarts from page 1 via onRefresh.
        if (id == R.id.reloadTipLayout   //点击错误文字提示(重新加载)
                || id == R.id.netErrorLayout//无网络(重新加载)
                ) {
            onRefresh();
        } else if (id == R.id.loginBtn) {//点击未登录,登录按钮
            ActivityLauncher.startActivity(LoginActivity.class);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adapter != null) {
            adapter = null;
        }
        unLoginView = null;
        noContentView = null;
        errorView = null;
        recommendUserView = null;
    }

    @Override
    public void onLoadMore() {
        Type typeToken = new IndexCarePageTypeToken(this).getType();
        Map<String, Object> params = new HashMap<>();
        // With no page, curPage is 1. Otherwise lastID is sent when present, and curPage only when
        // hasNextPage is true, so a last page sends at most lastID.
        if (pageInfo != null) {
            if (pageInfo.getLastID() != null) {
                params.put("lastID", pageInfo.getLastID());
            }
            if (pageInfo.hasNextPage()) {
                params.put("curPage", pageInfo.nextPageNo());
            }
        } else {
            params.put("curPage", 1);
        }
        requestAsyncWithProgress(false, ReqApi.GroupApi.GROUP_CARE, params, typeToken, 4001);
    }

    @Override
    public void onRefresh() {
        // Clearing pageInfo makes onLoadMore ask for page 1 and makes a failure show the full
        // error view.
        pageInfo = null;
        onLoadMore();
    }

    @Override
    public void inflateLazyView() {
        // The base inflation runs first, then the login state picks either the prompt or a fresh
        // load.
        super.inflateLazyView();
        showLoadingOrUnlogin();
    }

    /**
     * 推荐人列表
     * @param userNum 人数
     * @param requestId 请求码
     */
    private void requestAttentionList(int userNum, int requestId) {
        // The request id picks the branch in httpReqSuccess: 4002 fills the no-content view and
        // 4003 appends to the list.
        Type typeToken = new UserExtendListTypeToken(this).getType();
        Map<String, Object> params = new HashMap<>();
        params.put("attentionNum", userNum);
        requestAsyncWithProgress(false, ReqApi.GroupApi.RECOMMENDATTENTION, params, typeToken, requestId);
    }

}
