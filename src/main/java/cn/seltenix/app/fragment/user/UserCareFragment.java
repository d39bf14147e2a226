/*
 * Lists the users a given user follows and lets the viewer follow or unfollow them from each row.
 * onLoadMore requests pages under id 4001, while follow and unfollow, reported by the adapter
 * through CareAdapter.FollowListener, send requests 4002 and 4003. All three replies arrive in
 * httpReqSuccess, which either fills the HideableCareAdapter or updates the tapped row, found
 * through the shared position field. After a follow change, the app is asked to register three
 * user-index activity classes.
 */
package cn.seltenix.app.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.user.UserIndexActivity;
import cn.seltenix.app.act.user.UserIndexCareActivity;
import cn.seltenix.app.act.user.UserIndexFansActivity;
import cn.seltenix.app.adapter2.CareAdapter;
import cn.seltenix.app.adapter2.HideableCareAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.YksUserBaseModel;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.user.UserCareInfo;
import cn.seltenix.app.model.user.UserCareResp;
import cn.seltenix.app.model.user.UserExtendDO;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.widget.list.XXListView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户-关注
 *
 */
public class UserCareFragment extends BaseFragment implements XXListView.XXListViewListener, CareAdapter.FollowListener {
    private XXListView listView;
    private HideableCareAdapter adapter;
    private View loadingView;
    private TextView tipView;
    private PageInfo pageInfo;
    private String userId;

    /**
     * Holds only the rows of the most recent list reply, not the rows gathered so far.
     */
    private List<UserCareInfo> careList;

    /**
     * Only the arguments carry the id, under "userID"; loadArguments reads it when the view is
     * first created.
     */
    public static UserCareFragment newInstance(String userId) {
        Bundle args = new Bundle();
        UserCareFragment fragment = new UserCareFragment();
        args.putString("userID", userId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * With no arguments, userId stays null and no request is made.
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

        tipView = (TextView) findView(R.id.tip);
        tipView.setText(getResources().getString(R.string.no_care_user));

        loadingView = findView(R.id.loading);
    }

    @Override
    public String getPageName() {
        return "关注";
    }

    /**
     * Row index from the latest onFollow or onUnfollow call. The 4002 and 4003 handlers read it
     * when their reply arrives, so it refers to the most recent tap.
     */
    private int position;

    @Override
    public void onFollow(UserExtendDO userInfo, int pos) {
        BaoMingApp app = ActivityLauncher.getApp();
        // A missing app or a false result from requireLogin stops the follow before any request.
        if (app == null || !app.requireLogin()) {
            return;
        }
        if(userInfo == null) return;
        position = pos;
        // Ids are compared as long values, because == on two Long objects compares references;
        // trying to follow yourself only shows a toast.
        if(YksUserBaseModel.getInstance().getUserId().longValue() == userInfo.getUserID().longValue()){
            DialogUtils.showToast("不能关注自己哦");
            return;
        }
        Map<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("toUser", userInfo.getUserID());
        hashMap.put("toUserName", userInfo.getNickName());

        // No reply type is given, so the handler relies only on the request id.
        requestAsyncWithProgress(false, ReqApi.GroupApi.ADD_ATTENTION, hashMap, null, 4002);
    }

    @Override
    public void onUnfollow(UserExtendDO userInfo, int pos) {
        if(userInfo == null) return;
        position = pos;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("toUser", userInfo.getUserID());
        requestAsyncWithProgress(false, ReqApi.GroupApi.CANCEL_ATTENTION, map, null, 4003);
    }

    @Override
    public void httpReqSuccess(final RespDataBase respData, boolean isAlwaysExecute, int requestId) {
        if (requestId == 4001) {
            if (respData != null && respData.getDatas() != null) {
                pageInfo = ((UserCareResp) respData.getDatas()).getPage();
                this.careList = ((UserCareResp) respData.getDatas()).getList();
                loadingView.setVisibility(View.GONE);
                // An empty result hides the list and shows the "no care user" tip, unless earlier
                // pages are already shown.
                if (careList == null || careList.size() == 0) {
                    // Example: page 3 comes back empty while rows are shown, so only setPageInfo
                    // runs and the rows stay; page 1 empty shows the tip and hides the list.
                    if (adapter == null || pageInfo == null || pageInfo.isFirstPage()) {
                        tipView.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    } else {
                        listView.setPageInfo(pageInfo);
                    }
                } else {
                    tipView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);

                    if (adapter == null) {
                        adapter = new HideableCareAdapter(DeviceUtils.getCurrentContext(),
                                careList);
                        Long loginUserId = YksUserBaseModel.getInstance().getUserId();
                        // When the list belongs to the logged-in user, with both ids compared as
                        // decimal strings, the adapter gets setHideCare(true).
                        if(userId.equals(String.valueOf(loginUserId))){
                            adapter.setHideCare(true);
                        }

                        adapter.setListener(this);
                        listView.setXXListViewListener(this);
                        listView.setAdapter(adapter);
                    } else {
                        // The adapter is never reset here, so a refresh reply (first page)
                        // replaces the rows and later pages are appended.
                        if (pageInfo != null && !pageInfo.isFirstPage()) { // 分页加载
                            adapter.addData(careList);
                        } else { // 第一次加载
                            adapter.setData(careList);
                        }
                    }
                    listView.setPageInfo(pageInfo);
                }
            }
        } else if(requestId == 4002){
            // The row at position gets attend flag 3 and the list is redrawn, without reloading
            // from the server.
            UserCareInfo userCareInfo = adapter.getItem(position);
            userCareInfo.getUserExtendDO().setAttendFLag(3);
            adapter.notifyDataSetChanged();

            BaoMingApp app = ActivityLauncher.getApp();
            if(app != null){
                // Registers the three user-index activity classes with the app after a follow
                // change; in this code, unregisterClass is the call that consumes such a
                // registration.
                app.registerClass(UserIndexActivity.class);
                app.registerClass(UserIndexFansActivity.class);
                app.registerClass(UserIndexCareActivity.class);
            }
        } else if(requestId == 4003){
            UserCareInfo userCareInfo = adapter.getItem(position);
            // Unfollow clears the row's join flag, not the attend flag that a follow sets.
            userCareInfo.getUserExtendDO().setJoin(false);
            adapter.notifyDataSetChanged();

            BaoMingApp app = ActivityLauncher.getApp();
            if(app != null){
                app.registerClass(UserIndexActivity.class);
                app.registerClass(UserIndexFansActivity.class);
                app.registerClass(UserIndexCareActivity.class);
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
        Type type = new UserCareTypeToken(this).getType();
        Map<String, Object> params = new HashMap<String, Object>();
        if (pageInfo == null) {
            params.put("curPage", 1);
        } else {
            params.put("curPage", pageInfo.nextPageNo());
        }
        // The list is requested for fromUser, the user whose follows are shown.
        params.put("fromUser", userId);
        requestAsyncWithProgress(false, ReqApi.GroupApi.MY_ATTENTION_QUERY, params,
                type, 4001);
    }

    @Override
    public void onRefresh() {
        // Clearing pageInfo makes onLoadMore request page 1, and the reply then replaces the rows
        // through setData.
        pageInfo = null;
        onLoadMore();
    }

}
