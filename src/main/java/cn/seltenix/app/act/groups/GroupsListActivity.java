/*
 * Shows a paged, pull-to-refresh list of the groups that belong to the user given by the "userID"
 * extra, and lets the viewer join one. onRefresh clears pageInfo and calls onLoadMore, which asks
 * for the page after the current one. httpReqSuccess then builds the adapter, appends a later page
 * or replaces the list on page one, and turns pull-to-load on or off from hasNextPage. A join tap
 * remembers the group and posts ADD_GROUP; on success the group is marked joined, cached, and
 * GroupsPageFragment is registered with the app.
 */
package cn.seltenix.app.act.groups;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.adapter2.GroupsAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.fragment.groups.GroupsPageFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.groups.GroupsInfo;
import cn.seltenix.app.model.groups.GroupsResp;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.GroupsCacheUtils;
import cn.seltenix.app.widget.list.XXListView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户的圈子列表页面
 */
public class GroupsListActivity extends BaseActivity implements XXListView.XXListViewListener, GroupsAdapter.GroupsListener {

    private static final int REQ_GROUPS_LISTS = 4001;
    private static final int REQ_ADD_GROUP = 4002;

    private View loadingView;
    private View tipView;
    private XXListView listView;
    private long userId;

    private GroupsAdapter adapter;
    private PageInfo pageInfo;
    /**
     * Holds the group from the most recent join tap; a second tap before the first reply replaces
     * it, so the success handler marks only the latest group.
     */
    private GroupsInfo pendingGroup;

    @Override
    public void onJoinClick(GroupsInfo groupsInfo) {
        if(groupsInfo == null) {
            return;
        }
        pendingGroup = groupsInfo;
        BaoMingApp app = ActivityLauncher.getApp();
        if(app != null) {
            // The join request is sent only when requireLogin() returns true.
            if(app.requireLogin()) {
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("groupID", groupsInfo.getGroupID());
                doPost(true, ReqApi.GroupApi.ADD_GROUP, params, null, REQ_ADD_GROUP);
            }
        }
    }

    @Override
    public void httpReqSuccess(RespDataBase respDataBase, boolean hasPageInfo, int reqCode) {
        if (reqCode == REQ_GROUPS_LISTS) {
            //获得圈子列表
            if(respDataBase != null && respDataBase.getDatas() != null) {
                // The page info is stored before the list is checked, so onLoadMore computes the
                // next page from this reply even when it is empty.
                pageInfo = ((GroupsResp) respDataBase.getDatas()).getPage();
                List<GroupsInfo> list = ((GroupsResp) respDataBase.getDatas()).getList();
                //隐藏loading
                loadingView.setVisibility(View.GONE);
                // Both refresh and load-more indicators stop, whichever one started the request.
                listView.stopRefresh();
                listView.stopLoadMore();
                // A null or empty list shows the tip view and returns before the adapter or the
                // pull-load flag is touched.
                if (list == null || list.size() == 0) {
                    listView.setVisibility(View.GONE);
                    tipView.setVisibility(View.VISIBLE);
                    return;
                }
                tipView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                // The first reply creates the adapter. Later replies append when the page is not
                // the first and replace the data otherwise; a refresh asks for page 1, so its
                // reply replaces the list.
                if (adapter == null) {
                    adapter = new GroupsAdapter(DeviceUtils.getCurrentContext(), list);
                    adapter.setListener(this);
                    listView.setPullLoadEnable(true);
                    listView.setAdapter(adapter);
                } else {
                    if(pageInfo != null && !pageInfo.isFirstPage()) {
                        //加载下一页
                        adapter.addData(list);
                    } else {
                        adapter.setData(list);
                    }
                }
                listView.setPullLoadEnable(true);
                // Pull-to-load stays on only while the server reports a next page; a missing page
                // info turns it off.
                if (pageInfo == null || !pageInfo.hasNextPage()) {
                    listView.setPullLoadEnable(false);
                } else {
                    listView.setPullLoadEnable(true);
                }
            }
        } else if (reqCode == REQ_ADD_GROUP) {
            //添加圈子成功
            if(pendingGroup == null) {
                return;
            }
            // Marks the group joined and redraws the list so its row shows the new state.
            pendingGroup.setJoin(true);
            adapter.notifyDataSetChanged();
            GroupsCacheUtils.addGroupToCache(pendingGroup);
            BaoMingApp app = ActivityLauncher.getApp();
            if(app != null) {
                app.registerClass(GroupsPageFragment.class);
            }
        }
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if(intent == null) {
            finish();
            return;
        }
        // 0 is the default when the extra is absent, so a user id of 0 is treated as missing and
        // the screen closes.
        userId = intent.getLongExtra("userID", 0);
        if(userId == 0) {
            finish();
            return;
        }
        onRefresh();
    }

    @Override
    public void initViews() {
        loadingView = findViewById(R.id.loading);
        tipView = findViewById(R.id.tip);
        listView = (XXListView) findViewById(R.id.listView);
        // Refresh is enabled from the start, but load-more stays off until the first page reply
        // says whether more pages exist.
        listView.setXXListViewListener(this);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_groups_list);
    }

    @Override
    public void onLoadMore() {
        Type type = new GroupsListTypeToken(this).getType();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userID", userId);
        // With no page info the request asks for page 1; otherwise it asks for the page after the
        // last one loaded.
        params.put("curPage", (null == pageInfo) ? 1 : pageInfo.nextPageNo());
        doPost(false, ReqApi.GroupApi.GROUP_QUERY, params, type, REQ_GROUPS_LISTS);
    }

    @Override
    public void onRefresh() {
        // Clearing pageInfo makes the following onLoadMore ask for page 1.
        pageInfo = null;
        onLoadMore();
    }

    @Override
    public void onResume() {
        super.onResume();
        //页面重新回到顶层,刷新数据
        if (((BaoMingApp) getApplication()).unregisterClass(GroupsListActivity.class)) {
            // Reloads only when unregisterClass returns true for this class, the flag set through
            // registerClass.
            onRefresh();
        }
    }

    @Override
    public String getPageName() {
        return "TA的圈子";
    }
}
