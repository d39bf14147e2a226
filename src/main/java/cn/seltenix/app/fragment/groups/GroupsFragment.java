/*
 * Shows a two-pane browser of groups: a column of group types, made of the server's types plus
 * fixed 最热 and 最新 entries, and a paged list of groups for the selected type. lazyLoad requests the
 * types (token 4001), and their response builds the type column and selects the first entry.
 * Selecting a type replays any cached first page and refreshes unless that cache is still valid.
 * Refresh and load-more send list requests (token 4002) whose responses create, replace or extend
 * the adapter. Joining a group (token 4003) marks it joined and asks the app to refresh
 * GroupsPageFragment.
 */
package cn.seltenix.app.fragment.groups;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.groups.GroupsSearchActivity;
import cn.seltenix.app.adapter.groups.GroupsListAdapter;
import cn.seltenix.app.adapter.groups.GroupTypeAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.db.CacheData;
import cn.seltenix.app.db.CacheManager;
import cn.seltenix.app.fragment.LazyLoadFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.base.PageInfoObj;
import cn.seltenix.app.model.groups.GroupType;
import cn.seltenix.app.model.groups.GroupsInfo;
import cn.seltenix.app.model.groups.GroupsTypeResp;
import cn.seltenix.app.utils.JsonUtils;
import cn.seltenix.app.utils.GroupsInfoUtils;
import cn.seltenix.app.utils.AppContext;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.widget.list.XXListView;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupsFragment extends LazyLoadFragment implements GroupsListAdapter.OnJoinListener, GroupTypeAdapter.OnTypeSelectListener, XXListView
        .XXListViewListener {
    private ListView groupTypeView;
    private GroupTypeAdapter typeAdapter;
    private XXListView listView;
    private View loadingView;
    /**
     * Paging state of the last list response; null means the next list request asks for page 1.
     */
    private PageInfo<GroupsInfo> pageInfo;
    private GroupsListAdapter groupsAdapter;
    /**
     * Type whose groups are listed; it stays null until the type list has loaded, and while it is
     * null no list request is sent.
     */
    private GroupType currentType;//当前组
    /**
     * Group from the latest join tap, read when the join response (token 4003) arrives.
     */
    private GroupsInfo joinGroup;

    public static GroupsFragment newInstance() {
        GroupsFragment fragment = new GroupsFragment();
        return fragment;
    }


    @Override
    public void lazyLoad() {
        super.lazyLoad();
        loadData();
    }

    @Override
    public void initView() {
        // The shared header is hidden when the layout contains one.
        View header = findView(R.id.header);
        if (header != null) {
            header.setVisibility(View.GONE);
        }
        loadingView = findView(R.id.listLoading);
        groupTypeView = (ListView) findView(R.id.groupsType);
        groupTypeView.setVerticalScrollBarEnabled(false);
        listView = (XXListView) findView(R.id.listView);
        listView.setXXListViewListener(this);
    }

    public void loadData() {
        requestGroupTypes();
    }

    @Override
    public void onRefresh() {
        pageInfo = null;
        onLoadMore();
    }

    @Override
    public void onLoadMore() {
        if (currentType == null) return;
        //获取数据
        final Type respType = new TypeToken<RespDataBase<PageInfoObj<GroupsInfo>>>() {
        }.getType();
        Map<String, Object> params = new HashMap<>();
        if (pageInfo == null) {
            params.put("curPage", 1);
        } else {
            params.put("curPage", pageInfo.nextPageNo());
        }
        Long typeID = currentType.getTypeID();
        String typeName = currentType.getTypeName();
        // The two fixed entries built in showGroupTypes are recognised by both ID and name: ID -2
        // named 最新 sends groupType 1, ID -1 named 最热 sends groupType 2, and any other type sends
        // groupType 3 plus its own ID, so type 7 gives groupType 3 and typeID 7.
        if (typeID.longValue() == -2L && typeName.equals("最新")) {
            //最新
            params.put("groupType", 1);
        } else if (typeID.longValue() == -1L && typeName.equals("最热")) {
            //最热
            params.put("groupType", 2);
        } else {
            params.put("groupType", 3);//普通分类
            params.put("typeID", typeID);
        }
        requestAsyncWithProgress(false, ReqApi.GroupApi.GROUP_LIST, params, respType, 4002);
    }

    @Override
    public void onResponse(RespDataBase response, boolean fromCache, int
            token) {
        // Token 4001 carries the type list; a missing body still yields the two fixed types.
        if (token == 4001) {
            List<GroupType> groupTypeList = null;
            if (response != null && response.getDatas() != null) {
                GroupsTypeResp groupTypeR = (GroupsTypeResp) response.getDatas();
                groupTypeList = groupTypeR.getList();
            }
            hideLoading();
            // loadingView stays visible until the first list response for the selected type hides
            // it.
            loadingView.setVisibility(View.VISIBLE);
            groupTypeView.setVisibility(View.VISIBLE);
            showGroupTypes(groupTypeList);
        } else if (token == 4002) {
            //加载组数据
            if (response == null || response.getDatas() == null) {
                return;
            }

            // pageInfo is replaced by every list response, so the next onLoadMore pages on from
            // this one; without a page object nothing is shown.
            pageInfo = ((PageInfoObj<GroupsInfo>) response.getDatas()).getPage();
            if (pageInfo == null) return;
            List<GroupsInfo> groupsList = pageInfo.getDataList();
            // When the page object carries no rows, the response's own list is used instead.
            if (groupsList == null || groupsList.size() == 0) {
                groupsList = ((PageInfoObj<GroupsInfo>) response.getDatas()).getList();
            }

            loadingView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            // An empty later page leaves the rows already shown, while an empty first page
            // installs an adapter with no rows and turns off pull-to-load.
            if (groupsList == null || groupsList.size() == 0) {
                //未找到任何内容
                if (pageInfo != null && !pageInfo.isFirstPage()) {
                    //不是第一页，则不显示
                    return;
                }
                //初始化布局中的ListView
                groupsAdapter = new GroupsListAdapter(getActivity(), null, true);
                groupsAdapter.setOnJoinListener(this);
                listView.setAdapter(groupsAdapter);
                listView.setPullLoadEnable(false);
                return;
            }
            // The first non-empty response creates the adapter; later ones append when the page is
            // not the first and otherwise replace, so a refresh or a type change resets the rows.
            if (groupsAdapter == null) {
                groupsAdapter = new GroupsListAdapter(AppContext.getContext(), groupsList, true);
                groupsAdapter.setOnJoinListener(this);
                listView.setAdapter(groupsAdapter);
            } else {
                if (pageInfo != null && !pageInfo.isFirstPage()) {
                    groupsAdapter.addList(groupsList);
                } else {
                    groupsAdapter.setList(groupsList);
                }
            }
            if (currentType != null) {
                groupsAdapter.setGroupType(currentType);
            }

            // The list view receives the paging state of this response.
            listView.setPageInfo(pageInfo);
        } else if (token == 4003) {
            // Token 4003 is a join reply; only the group saved by onJoin is updated, both in the
            // adapter and through GroupsInfoUtils.
            if (joinGroup == null) return;
            joinGroup.setJoin(true);
            groupsAdapter.notifyDataSetChanged();
            //加入分组
            GroupsInfoUtils.addGroup(joinGroup);
            //刷新分组页
            BaoMingApp app = AppUtils.getApp();
            if (app != null) {
                app.refreshFragment(GroupsPageFragment.class);
            }
        }
    }

    /**
     * Inserts 最热 (ID -1) at index 0 and 最新 (ID -2) at index 1, ahead of the server types, then
     * selects index 0; a null list becomes just these two entries.
     */
    private void showGroupTypes(List<GroupType> grpTypes) {
        if (grpTypes == null) {
            grpTypes = new ArrayList<>();
        }
        //加入两个固定的类型
        GroupType hot = new GroupType();
        hot.setTypeID(-1L);
        hot.setTypeName("最热");
        grpTypes.add(0, hot);
        GroupType newType = new GroupType();
        newType.setTypeID(-2L);
        newType.setTypeName("最新");
        grpTypes.add(1, newType);
        typeAdapter = new GroupTypeAdapter(getActivity(), grpTypes);
        typeAdapter.setOnTypeSelectListener(this);
        groupTypeView.setAdapter(typeAdapter);
        currentType = grpTypes.get(0);
        onTypeSelected(currentType);
    }

    private void requestGroupTypes() {
        final Type respType = new TypeToken<RespDataBase<GroupsTypeResp>>() {
        }.getType();
        requestAsyncWithProgress(false, ReqApi.GroupApi.GROUP_TYPE_LIST, null, respType, 4001);
    }

    /**
     * Switching type hides the list behind the loading view and shows cached data for the type, if
     * any, before possibly fetching.
     */
    @Override
    public void onTypeSelected(GroupType gt) {
        if (gt == null) return;
        loadingView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        // The type is set before the cache read below, which is keyed by 1011 and the type ID as
        // an int, so the fixed entries use keys -1 and -2; getErrorCode writes under the same key.
        currentType = gt;
        //读取缓存
        CacheData cacheData = CacheManager.getCache(1011,
                currentType.getTypeID().intValue());
        if (cacheData != null) {
            String cacheJSON = cacheData.getData();
            if (cacheJSON != null && cacheJSON.trim().length() > 0) {
                RespDataBase<PageInfoObj<GroupsInfo>> respData = JsonUtils.fromJson(cacheJSON, new
                        TypeToken<RespDataBase<PageInfoObj<GroupsInfo>>>() {
                        }.getType());
                // Cached JSON is replayed through the normal list path as token 4002, so it
                // renders the same way a network page does.
                if (respData != null)
                    onResponse(respData, false, 4002);
                // A non-blank entry that is still valid ends here without a network request; an
                // invalid, blank or missing entry falls through to onRefresh.
                if (!cacheData.isInvalid()) return;
            }
        }
        onRefresh();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible the list reloads from page 1; before the types
        // load this does nothing, because currentType is null.
        if (isVisibleToUser) {
            onRefresh();
        }
    }


    @Override
    public void onJoin(GroupsInfo gi) {
        if (gi == null) return;
        // joinGroup is recorded before the login check, so a join response applies to the most
        // recent tap.
        joinGroup = gi;
        BaoMingApp app = AppUtils.getApp();
        // Without an app instance or a logged-in user no request is sent.
        if (app == null || !app.checkLogin()) return;
        Map<String, Object> params = new HashMap<>();
        params.put("groupID", gi.getGroupID());
        requestAsyncWithProgress(true, ReqApi.GroupApi.GROUP_JOIN, params, null, 4003);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both right-hand header views open the group search screen.
            case R.id.rightView:
            case R.id.right_layout:
                startActivity(new Intent(getActivity(), GroupsSearchActivity.class));
                break;
        }
    }

    @Override
    public int getErrorCode(String msg, RespDataBase response, int token) {
        // For list requests, stores msg under the cache key that onTypeSelected reads for the
        // current type, but only while pageInfo is null or on its first page; every token returns
        // 0.
        if (token == 4002) {
            Long currentTypeID = this.currentType.getTypeID();
            if (currentTypeID == null) return 0;
            if (pageInfo != null && !pageInfo.isFirstPage()) {
                return 0;
            }
            CacheManager.saveCache(1011,
                    currentTypeID.intValue(), msg);
        }

        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_groups;
    }

    @Override
    public String getPageTitle() {
        return "圈子";
    }
}
