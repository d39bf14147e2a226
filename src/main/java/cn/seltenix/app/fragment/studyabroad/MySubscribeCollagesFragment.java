/*
 * Lists the colleges the user subscribed to, shown only to logged-in users. onRefresh clears
 * pageInfo and checks login: logged out shows the no-login layout and stops, logged in calls
 * onLoadMore. onLoadMore requests the next page under code 4001, and onResponse toggles the empty
 * layout, builds a new adapter for a first page and appends later pages. onResume refreshes when
 * this class is on top, so returning to it re-checks login and reloads from the first page.
 */
package cn.seltenix.app.fragment.studyabroad;

import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;

import cn.seltenix.app.R;
import cn.seltenix.app.act.user.LoginActivity;
import cn.seltenix.app.adapter.DividerItemDecoration;
import cn.seltenix.app.school.adapter.SubscribeSchoolAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.fragment.LazyLoadFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.school.CollegeInfo;
import cn.seltenix.app.model.school.StudyAbroadSchTypeListResp;
import cn.seltenix.app.utils.AppContext;
import cn.seltenix.app.utils.AppUtils;

import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 留学订阅院校页面
 */
public class MySubscribeCollagesFragment extends LazyLoadFragment implements XRecyclerView.LoadingListener{

    private XRecyclerView recyclerView;
    private SubscribeSchoolAdapter adapter;
    /**
     * Last page received. Null means the next request carries no page number.
     */
    private PageInfo<CollegeInfo> pageInfo;
    /**
     * noLoginView replaces the list when logged out. emptyView replaces it when there are no
     * subscriptions.
     */
    private View noLoginView, emptyView;

    public static MySubscribeCollagesFragment newInstance() {
        return new MySubscribeCollagesFragment();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_study_abroad_subscribe;
    }

    @Override
    public String getTitle() {
        return "留学订阅院校";
    }

    @Override
    public void onInitView() {
        noLoginView = findView(R.id.noLoginLayout);
        emptyView = findView(R.id.emptyLayout);
        recyclerView = (XRecyclerView) findView(R.id.recyclerView);
        // Adds a divider between rows, using grayf9 and the line_height dimension.
        DividerItemDecoration decoration = new DividerItemDecoration(getContext().getResources(), R.color.grayf9, R.dimen.line_height, 1);
        recyclerView.addItemDecoration(decoration);
        LinearLayoutManager layoutManager = new LinearLayoutManager(AppContext.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Pull-to-refresh is off. Reloads come from onLazyLoad and onResume.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setArrowImageView(R.mipmap.ic_font_downgrey);
        recyclerView.setLoadingListener(this);
    }

    @Override
    public void onClick(View v) {
        // The login button opens LoginActivity. Other ids are handled only by the base class.
        super.onClick(v);
        switch (v.getId()){
            case R.id.loginBtn:
                AppUtils.startActivity(LoginActivity.class);
                break;
        }
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        loadFirstPage();
    }

    private void loadFirstPage() {
        onRefresh();
    }

    /**
     * 页面刷新
     */
    @Override
    public void onRefresh() {
        pageInfo = null;
        // When logged out, no request is sent and the loading view is hidden here, because no
        // onResponse will do it.
        if (!AppUtils.getApp().isLogin()) {
            noLoginView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            hideLoading();
            return;
        } else {
            noLoginView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        onLoadMore();
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // The first request sends an empty map. Later requests send getCurPage() + 1, so after
        // page 2 it asks for 3.
        Type type = new TypeToken<RespDataBase<StudyAbroadSchTypeListResp>>() {
        }.getType();
        Map<String, Object> datas = new HashMap<>();
        if (pageInfo != null) {
            datas.put("curPage", pageInfo.getCurPage() + 1);
        }
        requestWithProgress(false, ReqApi.SchoolApi.SUBSCRIBE_COLLEGE_LIST, datas, type, 4001);
    }

    @Override
    public void onResponse(RespDataBase dataBase, boolean isFromCache, int requestCode) {
        // The loading view is hidden for every request code before the switch.
        hideLoading();
        switch (requestCode) {
            case 4001:
                noLoginView.setVisibility(View.GONE);
                PageInfo<CollegeInfo> page = ((StudyAbroadSchTypeListResp)dataBase.getDatas()).getPage();
                // A reply without a page shows the empty layout and leaves pageInfo unchanged.
                if (page == null) {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    return;
                }
                recyclerView.setVisibility(View.VISIBLE);
                List<CollegeInfo> collages = page.getDataList();
                pageInfo = page;
                // A first page always builds a new adapter, even when empty, replacing the old
                // rows. In that case the empty layout covers the list.
                if (pageInfo.isFirstPage()) {
                    if (collages == null || collages.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                    adapter = new SubscribeSchoolAdapter(getContext(), collages);
                    recyclerView.setAdapter(adapter);
                } else {
                    // Later pages append to the adapter built by the first page.
                    adapter.addData(collages);
                }
                // refreshComplete and loadMoreComplete run after every page, before the no-more
                // flag is set, and the no-more footer is then hidden.
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
                if (pageInfo.hasNextPage()) {
                    recyclerView.setNoMore(false);
                } else {
                    recyclerView.setNoMore(true);
                }
                recyclerView.hideNoMore(true);
                break;
            // Code 4002 is accepted and does nothing.
            case 4002:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on resume only when on top means a login finished elsewhere is picked up on
        // return.
        if (getApp().isTop(getClass())){
            onRefresh();
        }
    }
}
