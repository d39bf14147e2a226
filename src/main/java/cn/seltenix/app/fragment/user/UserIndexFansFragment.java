/*
 * Shows a paged list of a user's followers and lets the viewer follow or unfollow the listed
 * users. onRefresh clears pageInfo, onLoadMore asks the fans-list endpoint for page 1 or the next
 * page under request id 4001, and onResponse creates, replaces or extends a CareAdapter. Follow
 * and unfollow store the clicked row index in position and send requests 4002 and 4003. Their
 * responses rewrite that row's attend flag, redraw the list and flag the profile and follows
 * activities through markRefresh. The root view is inflated once and reused each time the view is
 * recreated.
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
import cn.seltenix.app.adapter2.CareAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.core.UserSession;
import cn.seltenix.app.core.UserInfoCache;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.user.UserCareInfo;
import cn.seltenix.app.model.user.UserCareResp;
import cn.seltenix.app.model.user.UserExtendDO;
import cn.seltenix.app.utils.AppContext;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.widget.list.XXListView;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserIndexFansFragment extends BaseFragment implements CareAdapter.FollowListener, XXListView.XXListViewListener {

    /**
     * Paging state of the latest list response; null means the next request is for page 1.
     */
    private PageInfo pageInfo;
    private String userId;
    private List<UserCareInfo> fanList;
    private XXListView listView;
    private TextView tipView;
    private CareAdapter adapter;
    /**
     * Row index of the latest follow or unfollow click; each click overwrites it before its
     * request is sent.
     */
    private int position;
    private View loadingView;

    public UserIndexFansFragment() {
    }

    public static UserIndexFansFragment newInstance(String userId) {
        UserIndexFansFragment fragment = new UserIndexFansFragment ();
        fragment.userId = userId;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // First call inflates and loads; later calls detach the kept rootView from its old parent,
        // because a view with a parent cannot be added again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.act_common_list_layout_no_header, null);
            initViews();
            initData();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    private void initViews() {
        listView = (XXListView)findView(R.id.listView);
        listView.setXXListViewListener(this);
        listView.setHeaderDividersEnabled(false);

        tipView = (TextView)findView(R.id.tip);
        tipView.setText(getResources().getString(R.string.no_fans_user));

        loadingView = findView(R.id.loading);
    }

    private void initData() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Clearing pageInfo restarts paging, so onResponse replaces rather than appends.
        pageInfo = null;
        onLoadMore();
    }

    @Override
    public void onLoadMore() {
        Map<String, Object> params = new HashMap<>();
        Type type = new TypeToken<RespDataBase<UserCareResp>>() {}.getType();
        // curPage is 1 after a refresh; otherwise it is nextPageNo() of the last page.
        if(pageInfo == null){
            params.put("curPage", 1);
        }else{
            params.put("curPage", pageInfo.nextPageNo());
        }
        // userId, as given to newInstance, is sent as toUser.
        params.put("toUser", userId);
        requestAsyncWithProgress(false, ReqApi.GroupApi.FANS_LIST, params, type, 4001);
    }

    @Override
    public void onResponse(RespDataBase resp, boolean isFromCache, int requestId) {
        // Hidden before the request id is checked, so a follow or unfollow response also hides it.
        loadingView.setVisibility(View.GONE);
        if(requestId == 4001) {
            if(resp != null && resp.getDatas() != null){
                // Paging state is updated before the empty check, even when the page has no rows.
                pageInfo = ((UserCareResp)resp.getDatas()).getPage();
                fanList = ((UserCareResp)resp.getDatas()).getList();
                // An empty page shows the tip and hides the list, and the adapter is kept, unless
                // earlier pages are already shown.
                if(fanList == null || fanList.size() == 0){
                    // The tip replaces the list when no adapter exists yet or the page is the
                    // first; on an empty later page only the paging state is passed on and the
                    // rows already shown stay.
                    if (adapter == null || pageInfo == null || pageInfo.isFirstPage()) {
                        tipView.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    } else {
                        listView.setPageInfo(pageInfo);
                    }
                    return;
                }

                // The first non-empty page creates the adapter; a later first page replaces its
                // data and any other page is appended.
                if (adapter == null) {
                    adapter = new CareAdapter(AppContext.getContext(), fanList);
                    adapter.setListener(this);
                    listView.setXXListViewListener(this);
                    listView.setAdapter(adapter);

                } else if (pageInfo == null || pageInfo.isFirstPage()) {
                    adapter.setData(fanList);

                } else {
                    adapter.addData(fanList);
                }
                listView.setPageInfo(pageInfo);
                listView.setVisibility(View.VISIBLE);
                tipView.setVisibility(View.GONE);

            }
        } else if(requestId == 4002){
            // position is the index stored by onFollow; a null item ends the handling without a
            // redraw.
            UserCareInfo item = adapter.getItem(position);
            if(item == null){
                return;
            }
            UserExtendDO userExtendDO = item.getUserExtendDO();
            // Follow result: flag 3 when UserInfoCache.isIdentified() is true or the user is VIP,
            // otherwise 2. Example: an unidentified viewer following a non-VIP user gets flag 2.
            if(UserInfoCache.isIdentified() || (userExtendDO != null && userExtendDO.isVip())){
                userExtendDO.setAttendFLag(3);
            } else {
                if(userExtendDO != null) {
                    userExtendDO.setAttendFLag(2);
                }
            }

            adapter.notifyDataSetChanged();

            BaoMingApp instance = AppUtils.getApp();
            if (instance != null) {
                instance.markRefresh(UserIndexActivity.class);
                instance.markRefresh(UserIndexCareActivity.class);
            }
        } else if(requestId == 4003){
            UserCareInfo item = adapter.getItem(position);
            if(item == null){
                return;
            }
            UserExtendDO userExtendDO = item.getUserExtendDO();
            // Unfollow maps flag 3 to 1 and any other value to 0; for example, a row followed with
            // flag 2 ends at 0.
            if(userExtendDO != null && userExtendDO.getAttendFLag().intValue() == 3){
                userExtendDO.setAttendFLag(1);
            } else {
                if(userExtendDO != null) {
                    userExtendDO.setAttendFLag(0);
                }
            }
            adapter.notifyDataSetChanged();

            // Follow and unfollow both flag the same two activities for refresh.
            BaoMingApp instance = AppUtils.getApp();
            if (instance != null) {
                instance.markRefresh(UserIndexActivity.class);
                instance.markRefresh(UserIndexCareActivity.class);
            }
        }
    }

    @Override
    public void onFollow(UserExtendDO joinUser, int position) {
        BaoMingApp instance = AppUtils.getApp();
        // No request is sent when checkLogin fails.
        if (!instance.checkLogin()) {
            return;
        }
        if(joinUser == null){
            return;
        }
        this.position = position;

        // A click on the viewer's own row, matched by comparing the ids as strings, shows a toast
        // and sends nothing.
        String loginUserId = UserSession.getStoredValue("yks_userId");
        if(loginUserId.equals(joinUser.getUserID().toString())){
            DialogUtils.showToast("不能关注自己哦");
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("toUser", joinUser.getUserID());
        params.put("toUserName", joinUser.getNickName());
        requestAsyncWithProgress(false, ReqApi.GroupApi.ATTEND, params, null, 4002);
    }

    @Override
    public void onUnfollow(UserExtendDO joinUser, int position) {
        // Unfollowing skips the login and self checks that onFollow makes.
        if(joinUser == null){
            return;
        }
        this.position = position;

        Map<String, Object> params = new HashMap<>();
        params.put("toUser", joinUser.getUserID());
        requestAsyncWithProgress(false, ReqApi.GroupApi.CANCEL_ATTEND, params, null, 4003);
    }

    @Override
    public void onReload() {
        onRefresh();
    }

    @Override
    public String getPageName() {
        return "粉丝";
    }
}
