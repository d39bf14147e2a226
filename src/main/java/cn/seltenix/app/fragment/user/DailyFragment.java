/*
 * Shows a user's daily entries in a pull-to-refresh XRecyclerView, and fetches pages from one of
 * two endpoints depending on whether the profile is the viewer's own. onRefresh clears pageInfo
 * and hands over to onLoadMore, which asks for page 1 or the next page. The reply comes back in
 * httpReqSuccess under request id 1006, where pageInfo is replaced and the adapter is built,
 * refilled or extended. A null pageInfo at reply time marks a refresh, so the old adapter is
 * dropped and rebuilt. The root view is inflated once and reused.
 */
package cn.seltenix.app.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.adapter2.DailyAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.groups.DailyInfo;
import cn.seltenix.app.model.groups.DailyResp;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.ModelListUtils;
import cn.seltenix.app.widget.list.PageListHelper;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人首页-日更
 *
 */
public class DailyFragment extends BaseFragment implements XRecyclerView.LoadingListener {
    private XRecyclerView recyclerView;
    private View loadingView;

    private DailyAdapter adapter;
    /**
     * Paging state of the last reply; null means the next request is for page 1 and the next reply
     * starts a new adapter.
     */
    private PageInfo pageInfo;

    private Long userId;

    private boolean isOwnProfile;

    /**
     * The values go into the arguments Bundle, so onCreate can restore them after the framework
     * recreates the fragment, and also straight into the fields of the instance returned now.
     */
    public static DailyFragment newInstance(Long userId, boolean isOwnProfile) {
        DailyFragment fragment = new DailyFragment();
        Bundle args = new Bundle();
        args.putSerializable("userId", userId);
        args.putBoolean("isOwnProfile", isOwnProfile);
        fragment.setArguments(args);
        fragment.userId = userId;
        fragment.isOwnProfile = isOwnProfile;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // userId was stored with putSerializable, so it is read back as a Serializable and
            // cast; a missing id stays null.
            userId = (Long) args.getSerializable("userId");
            isOwnProfile = args.getBoolean("isOwnProfile");
        }
    }

    private void initViews() {
        recyclerView = (XRecyclerView) findView(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(DeviceUtils.getCurrentContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setArrowImageView(R.mipmap.ic_font_downgrey);
        recyclerView.setLoadingListener(this);

        loadingView = findView(R.id.loading);
    }

    @Override
    public String getPageName() {
        return "用户首页每日一画";
    }

    @Override
    public void httpReqSuccess(final RespDataBase respData, boolean isAlwaysExecute, int requestId) {
        // Only replies tagged 1006, the id onLoadMore uses, are handled; a reply with null data
        // changes nothing and leaves the loading view visible.
        if (requestId == 1006) {
            if (respData != null && respData.getDatas() != null) {
                // pageInfo is still null only when this reply answers a refresh, so the adapter is
                // discarded and a new one is created below.
                if (pageInfo == null) {
                    adapter = null;
                }
                pageInfo = ((DailyResp) respData.getDatas()).getPage();
                List<DailyInfo> list = ((DailyResp) respData.getDatas()).getList();
                loadingView.setVisibility(View.GONE);
                // On the viewer's own profile an empty page becomes one default DailyInfo, so the
                // no-data branch below is skipped and isEmpty stays false; this applies to any
                // page, not only the first.
                if(isOwnProfile && (list == null || list.size() == 0)){
                    list = new ArrayList<DailyInfo>();
                    DailyInfo item = new DailyInfo();
                    list.add(item);
                }

                boolean isEmpty = false;
                // Example: another user's profile with page 1 empty gives one item of type 3 and
                // isEmpty true; page 2 empty leaves the list empty and isEmpty false.
                if (list == null || list.size() == 0) {
                    if (pageInfo == null || pageInfo.isFirstPage()) { // 第一页都没记录则显示没有数据
                        list = new ArrayList<DailyInfo>();
                        DailyInfo dailyInfo = new DailyInfo();
                        dailyInfo.setType(3);
                        list.add(dailyInfo);
                        isEmpty = true;
                    }
                }
                recyclerView.setVisibility(View.VISIBLE);
                if (adapter == null) {
                    // Only full-list loads pass through insertDateSeparators; pages appended by
                    // addData below are passed as received.
                    List<DailyInfo> dailyGroupList = ModelListUtils.insertDateSeparators(list);
                    adapter = new DailyAdapter(DeviceUtils.getCurrentContext(), dailyGroupList);
                    adapter.setHasTodayRecord(isOwnProfile);
                    recyclerView.setAdapter(adapter);
                } else {
                    if (pageInfo != null && !pageInfo.isFirstPage()) { // 分页加载
                        adapter.setHasTodayRecord(isOwnProfile);
                        adapter.addData(list);
                    } else { // 第一次加载
                        List<DailyInfo> dailyGroupList = ModelListUtils.insertDateSeparators(list);
                        adapter.setHasTodayRecord(isOwnProfile);
                        adapter.setData(dailyGroupList);
                    }
                }
                // Runs for every handled reply and gives PageListHelper the new pageInfo and
                // whether the no-data item was used.
                PageListHelper.updateLoadState(recyclerView, pageInfo, isEmpty);
            }
        }
    }

    @Override
    public void onBeforeLoad() {
        onRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are set up and the first page is requested only once. A reused root view is
        // detached from its old parent, because a View cannot be added to a second parent.
        if (this.rootView == null) {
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

    @Override
    public void onLoadMore() {
        Type type = new DailyTypeToken(this).getType();
        Map<String, Object> params = new HashMap<String, Object>();
        // Example: after page 2 has loaded, curPage is pageInfo.nextPageNo(); after onRefresh has
        // cleared pageInfo, curPage is 1.
        if (pageInfo == null) {
            params.put("curPage", 1);
        } else {
            params.put("curPage", pageInfo.nextPageNo());
        }
        // Another user's list sends their userID to a separate endpoint; the own-profile endpoint
        // gets only the page number. Both replies use id 1006.
        if (!isOwnProfile) {
            params.put("userID", userId);
            requestAsyncWithProgress(false, ReqApi.GroupApi.DRAWSCHEDULE_USER_QUERY, params,
                    type, 1006);
        } else {
            requestAsyncWithProgress(false, ReqApi.GroupApi.DRAWSCHEDULE_QUERY, params,
                    type, 1006);
        }
    }

    @Override
    public void onRefresh() {
        // Clearing pageInfo first makes onLoadMore ask for page 1 and makes httpReqSuccess rebuild
        // the adapter.
        pageInfo = null;
        onLoadMore();
    }

    /**
     * Fragment滑入时所需要执行的代码
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // On becoming visible, if removing this class's "voice" page-cache entry succeeds, the
        // current rows are redrawn; nothing is refetched.
        if (isVisibleToUser) {
            BaoMingApp appCtx = ActivityLauncher.getApp();
            if (appCtx == null) {
                return;
            }
            if (appCtx.removePageCache(DailyFragment.class, "voice")) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
