/*
 * Shows a paged list of the users that a given user follows, and lets the viewer follow or
 * unfollow the listed users. onRefresh clears pageInfo, loadData asks the care-list endpoint for
 * page 1 or the next page, and onResponse creates, replaces or extends the adapter depending on
 * whether the page is the first. Follow and unfollow clicks store the row index in a shared field
 * and send requests tagged 4002 or 4003. The matching onResponse branch then updates that row's
 * UserExtendDO and flags three user screens through markRefresh. The root view is inflated once
 * and reused each time the view is recreated.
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
import cn.seltenix.app.adapter.groups.CareListAdapter;
import cn.seltenix.app.adapter.groups.FansListAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.core.UserSession;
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

public class UserIndexCareFragment extends BaseFragment implements FansListAdapter.AttendActionListener, XXListView.XXListViewListener {

    /**
     * Paging state from the latest list response; null means the next load asks for page 1 and the
     * response is treated as a first page.
     */
    private PageInfo pageInfo;
    private String userId;
    private List<UserCareInfo> careList;
    private XXListView listView;
    private TextView tipView;
    private CareListAdapter adapter;
    /**
     * Row index of the latest follow or unfollow click, read when that request's response arrives;
     * only one value is held, so a later click replaces it.
     */
    private int position;
    private View loadingView;

    /**
     * Public no-argument constructor, which Android uses when it recreates the fragment; userId is
     * then taken from the arguments in onCreateView.
     */
    public UserIndexCareFragment() {
    }

    /**
     * userId is stored in a field and in the arguments, so it can be restored when the system
     * recreates the fragment.
     */
    public static UserIndexCareFragment newInstance(String userId) {
        UserIndexCareFragment fragment = new UserIndexCareFragment ();
        fragment.userId = userId;
        Bundle args = new Bundle();
        args.putString("userId", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Falls back to the argument bundle when the field is null, as after a recreation that ran
        // only the no-argument constructor.
        if (userId == null && getArguments() != null) {
            userId = getArguments().getString("userId");
        }
        // The view is inflated and loaded only on the first call; later calls reuse rootView,
        // which keeps the list, adapter and paging state.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.act_common_list_layout_no_header, null);
            initViews();
            initData();
        } else {
            // A reused view may still be attached to the container from the previous call; Android
            // throws when a view that already has a parent is added again, so it is detached
            // first.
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

        tipView = (TextView)findView(R.id.tip);
        tipView.setText(getResources().getString(R.string.no_care_user));

        loadingView = findView(R.id.loading);
    }

    private void initData() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Clearing pageInfo makes loadData send curPage 1 and makes onResponse replace rather than
        // append rows.
        pageInfo = null;
        loadData();
    }

    @Override
    public void loadData() {
        Type type = new TypeToken<RespDataBase<UserCareResp>>() {}.getType();
        Map<String, Object> params = new HashMap<>();
        // curPage is 1 after a refresh; otherwise it comes from nextPageNo() of the last
        // response's page.
        if(pageInfo == null){
            params.put("curPage", 1);
        }else{
            params.put("curPage", pageInfo.nextPageNo());
        }
        params.put("fromUser", userId);
        // Request id 4001 routes the result to the list branch of onResponse; there a null resp or
        // null data is ignored.
        requestAsyncWithProgress(false, ReqApi.GroupApi.CARE_LIST, params, type, 4001);
    }

    @Override
    public void onResponse(RespDataBase resp, boolean isFromCache, int requestId) {
        if(requestId == 4001) {
            if(resp != null && resp.getDatas() != null){
                // Paging state is replaced before the empty check, so even an empty page updates
                // pageInfo.
                pageInfo = ((UserCareResp)resp.getDatas()).getPage();
                careList = ((UserCareResp)resp.getDatas()).getList();

                loadingView.setVisibility(View.GONE);
                // An empty page shows the empty tip and hides the list, unless earlier pages are
                // already shown. The adapter is kept.
                if(careList == null || careList.size() == 0){
                    if (adapter == null || pageInfo == null || pageInfo.isFirstPage()) {
                        tipView.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    } else {
                        listView.setPageInfo(pageInfo);
                    }
                    return;
                }
                tipView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);

                // Only the first non-empty response creates the adapter; setSelf(true) is applied
                // when userId equals the id stored under yks_userId.
                if (adapter == null) {
                    adapter = new CareListAdapter(AppContext.getContext(), careList);
                    String currUserId = UserSession.getStoredValue("yks_userId");
                    if(userId.equals(currUserId)){
                        adapter.setSelf(true);
                    }
                    adapter.setAttendActionListener(this);
                    listView.setXXListViewListener(this);
                    listView.setAdapter(adapter);

                } else if (pageInfo == null || pageInfo.isFirstPage()) {
                    adapter.setList(careList);

                } else {
                    adapter.addList(careList);
                }
                listView.setPageInfo(pageInfo);
            }
        } else if(requestId == 4002){
            // Follow response: the row at the stored position gets attend flag 3 and the list is
            // redrawn.
            adapter.getItem(position).getUserExtendDO().setAttendFLag(3);

            adapter.notifyDataSetChanged();

            // Flags the profile, fans and follows activities through markRefresh; nothing is
            // flagged when getApp returns null.
            BaoMingApp instance = AppUtils.getApp();
            if (instance != null) {
                instance.markRefresh(UserIndexActivity.class);
                instance.markRefresh(UserIndexFansActivity.class);
                instance.markRefresh(UserIndexCareActivity.class);
            }
        } else if(requestId == 4003){
            // Unfollow response: the row's join state is set to false.
            adapter.getItem(position).getUserExtendDO().setJoin(false);
            adapter.notifyDataSetChanged();

            BaoMingApp instance = AppUtils.getApp();
            if (instance != null) {
                instance.markRefresh(UserIndexActivity.class);
                instance.markRefresh(UserIndexFansActivity.class);
                instance.markRefresh(UserIndexCareActivity.class);
            }
        }
    }

    @Override
    public void onAttendClick(UserExtendDO joinUser, int position) {
        BaoMingApp instance = AppUtils.getApp();
        if (instance != null) {
            // The click is ignored when getApp returns null or checkLogin fails.
            if (!instance.checkLogin()) {
                return;
            }
            if(joinUser == null){
                return;
            }
            this.position = position;

            // The stored login id is compared with the clicked user's id as strings; on a match a
            // toast is shown and no request is sent.
            String loginUserId = UserSession.getStoredValue("yks_userId");
            if(loginUserId.equals(joinUser.getUserID().toString())){
                DialogUtils.showToast("不能关注自己哦");
                return;
            }
            Map<String, Object> params = new HashMap<>();
            params.put("toUser", joinUser.getUserID());
            params.put("toUserName", joinUser.getNickName());
            // No response type is passed, and the 4002 branch of onResponse does not read resp.
            requestAsyncWithProgress(false, ReqApi.GroupApi.ATTEND, params, null, 4002);
        }
    }

    @Override
    public void onCancelAttendClick(UserExtendDO joinUser, int position) {
        // Unlike following, unfollowing checks neither login nor whether the user is the viewer.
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
    public String getTitle() {
        return "关注";
    }
}
