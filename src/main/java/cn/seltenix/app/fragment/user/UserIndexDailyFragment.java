/*
 * Shows a user's daily entries in an XRecyclerView with pull-to-refresh and load-more. When
 * ownOnly is set it calls the own-list endpoint, and otherwise it calls the per-user endpoint with
 * userID. onRefresh clears pageInfo, onLoadMore requests page 1 or the next page under request id
 * 1006, and onResponse rebuilds the adapter after a refresh and otherwise appends or replaces its
 * data. ListStateHelper receives the paging state after each handled response. When the fragment
 * becomes visible and the app reports a "voice" flag for this class, the existing rows are
 * redrawn.
 */
package cn.seltenix.app.fragment.user;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.adapter2.DailyAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.groups.DailyInfo;
import cn.seltenix.app.model.groups.DailyResp;
import cn.seltenix.app.utils.AppContext;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.utils.ModelListUtils;
import cn.seltenix.app.widget.list.ListStateHelper;

import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserIndexDailyFragment extends BaseFragment implements XRecyclerView.LoadingListener {

    private PageInfo pageInfo;
    /**
     * Boxed Long, so it can be null and is stored with putSerializable.
     */
    private Long userId;
    /**
     * When true the own-list endpoint is used without userID, and an empty page still yields one
     * default DailyInfo row.
     */
    private boolean ownOnly;

    private XRecyclerView recyclerView;
    private DailyAdapter adapter;
    private View loadingView;

    public UserIndexDailyFragment () {
    }

    public static UserIndexDailyFragment newInstance(Long userId, boolean ownOnly) {
        UserIndexDailyFragment fragment = new UserIndexDailyFragment ();
        fragment.userId = userId;
        fragment.ownOnly = ownOnly;
        Bundle args = new Bundle();
        args.putSerializable("userId", userId);
        args.putBoolean("ownOnly", ownOnly);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments override the fields set by newInstance, so a fragment recreated through the
        // no-argument constructor gets the same values.
        Bundle args = getArguments();
        if (args != null) {
            userId = (Long) args.getSerializable("userId");
            ownOnly = args.getBoolean("ownOnly");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates and loads only once; a reused rootView is detached from its old parent before
        // it is returned.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_user_index_daily, null);
            initViews();
            onRefresh();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    private void initViews() {
        recyclerView = (XRecyclerView)findView(R.id.recyclerView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(AppContext.getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);

        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setArrowImageView(R.mipmap.ic_font_downgrey);
        // Pull-down and scroll-to-end call onRefresh and onLoadMore on this fragment.
        recyclerView.setLoadingListener(this);

        loadingView = findView(R.id.loading);
    }

    @Override
    public void onRefresh() {
        // A null pageInfo makes onLoadMore ask for page 1 and makes onResponse drop the adapter.
        pageInfo = null;
        onLoadMore();
    }

    @Override
    public void onLoadMore(){
        Type type = new TypeToken<RespDataBase<DailyResp>>() {}.getType();
        Map<String, Object> params = new HashMap<>();
        if(pageInfo == null){
            params.put("curPage", 1);
        }else{
            params.put("curPage", pageInfo.nextPageNo());
        }
        // Both endpoints use request id 1006, so onResponse handles them the same way.
        if(ownOnly){
            requestAsyncWithProgress(false, ReqApi.GroupApi.MY_DAILY_LIST, params, type, 1006);
        }else{
            params.put("userID", userId);
            requestAsyncWithProgress(false, ReqApi.GroupApi.USER_DAILY_LIST, params, type, 1006);
        }
    }

    @Override
    public void onReload() {
        onRefresh();
    }

    @Override
    public void onResponse(RespDataBase resp, boolean isFromCache, int requestId) {
        if(requestId == 1006) {
            if(resp != null && resp.getDatas() != null){
                // pageInfo is still null only when this response answers a refresh, so the adapter
                // is rebuilt from scratch below.
                if(pageInfo == null){
                    adapter = null;
                }
                pageInfo = ((DailyResp)resp.getDatas()).getPage();
                List<DailyInfo> rankList = ((DailyResp)resp.getDatas()).getList();

                loadingView.setVisibility(View.GONE);

                // For ownOnly an empty page on any page number becomes one default DailyInfo, so
                // the next check finds one item and showNoData stays false.
                if(ownOnly && (rankList == null || rankList.size() == 0)){
                    DailyInfo item = new DailyInfo();
                    rankList = new ArrayList<>();
                    rankList.add(item);
                }
                boolean showNoData = false;
                // An empty first page becomes one item with type 3 and sets showNoData; an empty
                // later page is passed on unchanged as null or empty.
                if(rankList == null || rankList.size() == 0){
                    if(pageInfo == null || pageInfo.isFirstPage()){
                        showNoData = true;
                        rankList = new ArrayList<>();
                        DailyInfo item = new DailyInfo();
                        item.setType(3);
                        rankList.add(item);
                    }
                }
                recyclerView.setVisibility(View.VISIBLE);
                if(adapter == null){
                    // Full lists go through insertDateSeparators before they are shown. Appended pages
                    // are added as returned.
                    List<DailyInfo> displayList = ModelListUtils.insertDateSeparators(rankList);
                    adapter = new DailyAdapter(AppContext.getContext(), displayList);
                    adapter.setHasTodayRecord(ownOnly);
                    recyclerView.setAdapter(adapter);

                } else if (pageInfo != null && !pageInfo.isFirstPage()){
                    adapter.setHasTodayRecord(ownOnly);
                    adapter.addData(rankList);

                } else {
                    List<DailyInfo> displayList = ModelListUtils.insertDateSeparators(rankList);
                    adapter.setHasTodayRecord(ownOnly);
                    adapter.setData(displayList);
                }
                // Runs for every handled 1006 response, including empty ones.
                ListStateHelper.updateLoadState(recyclerView, pageInfo, showNoData);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        // Only on becoming visible, and only if hasFlag reports "voice" for this class, the
        // current rows are redrawn without a new request.
        if(visible){
            BaoMingApp instance = AppUtils.getApp();
            if (instance != null) {
                if(instance.hasFlag(this.getClass(), "voice")) {
                    if(adapter != null){
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    public String getPageName() {
        return "用户首页每日一画";
    }

}
