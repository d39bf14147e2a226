/*
 * Shows a two-pane group browser. The left pane lists group categories fetched from the server
 * plus three entries built locally, and the right pane is a paged list of groups for the chosen
 * category. The category reply (request 4001) goes to setupGroupTypes, which picks a starting
 * category and calls onGroupTypeSelected. That method shows a locally cached first page when one
 * exists, and otherwise runs onRefresh and onLoadMore (request 4002). A null pageInfo means the
 * next query fetches page 1. The local "my groups" entry is not paged: it is loaded through
 * GroupsCacheUtils, or replaced by a login prompt when logged out. Joining a group is request
 * 4003.
 */
package cn.seltenix.app.act.groups;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.user.LoginActivity;
import cn.seltenix.app.adapter2.GroupTypeAdapter;
import cn.seltenix.app.adapter2.GroupsAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.db.CacheData;
import cn.seltenix.app.db.LocalCacheDao;
import cn.seltenix.app.fragment.groups.GroupsPageFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.base.PageInfoObj;
import cn.seltenix.app.model.db.YksCacheKey;
import cn.seltenix.app.model.groups.GroupType;
import cn.seltenix.app.model.groups.GroupsInfo;
import cn.seltenix.app.model.groups.GroupsTypeResp;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.GroupsCacheUtils;
import cn.seltenix.app.utils.JsonUtils;
import cn.seltenix.app.utils.stat.AnalyticsHelper;
import cn.seltenix.app.widget.list.XXListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own listener for pull-to-refresh and load-more on the group list, for category taps
 * in the left list, and for Join taps on group rows.
 */
public class GroupsActivity extends BaseActivity implements XXListView.XXListViewListener, GroupTypeAdapter.GroupTypeListener, GroupsAdapter.GroupsListener {

    private ListView groupsTypeList;
    private GroupTypeAdapter groupTypeAdapter;
    /**
     * Category whose groups are shown. It stays null until setupGroupTypes assigns one, and
     * onLoadMore does nothing while it is null.
     */
    private GroupType currentType;

    XXListView listView;
    GroupsAdapter groupsAdapter;
    /**
     * Page info from the last 4002 response. Null means the next onLoadMore asks for page 1, and
     * cacheData only returns a cache key in that state.
     */
    private PageInfo pageInfo;
    /**
     * Category name from the launching intent, used once by setupGroupTypes to preselect an entry
     * with the same name.
     */
    private String typeName;
    /**
     * Login state read in initData, and read again in onResume when a reload is flagged. It
     * decides the default category and whether "my groups" shows data or a login prompt.
     */
    private boolean loggedIn;
    View loadingView;
    View tipLayout;
    TextView tipTitle;
    Button loginBtn;

    /**
     * Group the user last tapped Join on. The 4003 success branch marks this exact object as
     * joined and adds it to the groups cache.
     */
    private GroupsInfo pendingGroup;

    /**
     * Returns true for the local "my groups" entry (id -3) whether or not the user is logged in,
     * so callers stop before any paged query, and false for every other category. When logged in,
     * joined groups come from GroupsCacheUtils through the two callback objects. When logged out,
     * the list and spinner are hidden and a login prompt with its button is shown.
     */
    private boolean handleMyGroupsType() {
        if (currentType.getTypeID() == -3) {
            if (loggedIn) {
                GroupsCacheUtils.fetchGroups(false, null, new JoinedGroupsListListener(this), new GroupsResultCallback(this));
            } else {
                tipLayout.setVisibility(View.VISIBLE);
                tipTitle.setText("登录后可以查看您的圈子哦~");
                loginBtn.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
            }
            return true;
        }
        return false;
    }

    private void loadGroupTypes() {
        // The token supplies the generic type the QUERYGROUPTYPE reply is parsed into; the reply
        // reaches httpReqSuccess as request 4001.
        Type type = new GroupsTypeListTypeToken(this).getType();
        doPost(false, ReqApi.GroupApi.QUERYGROUPTYPE, null, type, 4001);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_groups);
    }

    @Override
    public void initData() {
        BaoMingApp app = ActivityLauncher.getApp();
        if (app == null) {
            finish();
            return;
        }
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        typeName = intent.getStringExtra("typeName");
        // Read before the categories load, because setupGroupTypes uses it to choose the default
        // category.
        loggedIn = app.isLoggedIn();
        loadGroupTypes();
    }


    @Override
    public void onResume() {
        super.onResume();
        BaoMingApp app = ActivityLauncher.getApp();
        if (app == null) {
            return;
        }
        // unregisterClass returning true means this activity was flagged for a reload. Login state
        // is then re-read and the current category reloaded from page 1.
        if (app.unregisterClass(GroupsActivity.class)) {
            loggedIn = app.isLoggedIn();
            onRefresh();
        }
    }

    @Override
    public void initViews() {
        View topView = findViewById(R.id.header);
        topView.setVisibility(View.VISIBLE);
        TextView title = topView.findViewById(R.id.title);
        title.setText("圈子");

        loadingView = findViewById(R.id.listLoading);

        groupsTypeList = findViewById(R.id.groupsType);
        groupsTypeList.setVerticalScrollBarEnabled(false);

        listView = findViewById(R.id.listView);
        listView.setXXListViewListener(this);

        tipLayout = findViewById(R.id.tipLayout);
        tipTitle = findViewById(R.id.tipTitle);
        loginBtn = findViewById(R.id.loginBtn);
    }

    @Override
    public boolean onClick(View v) {
        if (super.onClick(v)) {
            return true;
        }

        switch (v.getId()) {
            case R.id.right_layout:
            case R.id.rightView:
                AnalyticsHelper.trackEvent("hlq_group_onclick", "搜索");
                startActivity(new Intent(this, GroupsSearchActivity.class));
                return true;
            case R.id.loginBtn:
                AnalyticsHelper.trackEvent("hlq_group_onclick", "登录");
                ActivityLauncher.launch(LoginActivity.class);
                return true;
        }
        return false;
    }

    @Override
    public void onLoadMore() {
        if (currentType == null) {
            return;
        }
        // "My groups" has no pages, so pulling or loading more there fetches it again through
        // handleMyGroupsType.
        if (handleMyGroupsType()) {
            return;
        }
        Type type = new GroupsInfoPageTypeToken(this).getType();
        Map<String, Object> args = new HashMap<>();
        // After onRefresh has cleared pageInfo, page 1 is requested; otherwise the page number
        // comes from the last response's nextPageNo().
        if (pageInfo == null) {
            args.put("curPage", 1);
        } else {
            args.put("curPage", pageInfo.nextPageNo());
        }
        Long typeId = currentType.getTypeID();
        String typeName = currentType.getTypeName();
        // Server groupType is 1 for the local latest entry (id -2), 2 for hottest (id -1), and 3
        // plus the typeID for a server category. The first two need both the id and the name to
        // match.
        if (typeId == -2 && "最新".equals(typeName)) {//最新
            args.put("groupType", 1);
        } else if (typeId == -1 && "最热".equals(typeName)) {//最热
            args.put("groupType", 2);
        } else {//圈子分类
            args.put("groupType", 3);
            args.put("typeID", typeId);
        }
        doPost(false, ReqApi.GroupApi.QUERYGROUPS, args, type, 4002);
    }


    @Override
    public void onRefresh() {
        // Clearing pageInfo makes onLoadMore ask for page 1 and lets cacheData give the response a
        // cache key.
        pageInfo = null;
        onLoadMore();
    }

    @Override
    public String getPageName() {
        return "圈子";
    }

    @Override
    public void httpReqSuccess(RespDataBase respBase, boolean cached, int reqId) {
        if (reqId == 4001) {
            List<GroupType> groupsTypeList = null;
            if (respBase != null && respBase.getDatas() != null) {
                groupsTypeList = ((GroupsTypeResp) respBase.getDatas()).getList();
            }
            // The spinner stays visible here; the 4002 branch hides it once a group page arrives.
            loadingView.setVisibility(View.VISIBLE);
            this.groupsTypeList.setVisibility(View.VISIBLE);
            setupGroupTypes(groupsTypeList);
        } else if (reqId == 4002) {
            if (respBase != null && respBase.getDatas() != null) {
                // The stored page info is replaced so the next onLoadMore continues after this
                // page. A response without page info is dropped and leaves the spinner showing.
                pageInfo = ((PageInfoObj<GroupsInfo>) respBase.getDatas()).getPage();
                if (pageInfo == null) {
                    return;
                }
                List<GroupsInfo> list = pageInfo.getDataList();
                // 分页数据为空时取列表数据
                if (list == null || list.size() == 0) {
                    list = ((PageInfoObj<GroupsInfo>) respBase.getDatas()).getList();
                }
                loadingView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                if (list != null && list.size() != 0) {
                    if (groupsAdapter == null) {
                        groupsAdapter = new GroupsAdapter(DeviceUtils.getCurrentContext(), list, true);
                        groupsAdapter.setListener(this);
                        listView.setAdapter(groupsAdapter);
                    } else {
                        // A first page, including a cached first page replayed by
                        // onGroupTypeSelected, replaces the adapter's rows; later pages are
                        // appended.
                        if (pageInfo == null || pageInfo.isFirstPage()) {
                            groupsAdapter.setShowJoin(true);
                            groupsAdapter.setData(list);
                        } else {
                            groupsAdapter.setShowJoin(true);
                            groupsAdapter.addData(list);
                        }
                    }
                    listView.setPageInfo(pageInfo);
                } else {
                    // An empty later page keeps the rows already shown. An empty first page
                    // installs an empty adapter and turns load-more off.
                    if (pageInfo != null && !pageInfo.isFirstPage()) {
                        return;
                    }
                    groupsAdapter = new GroupsAdapter(GroupsActivity.this, null, true);
                    groupsAdapter.setListener(this);
                    listView.setAdapter(groupsAdapter);
                    listView.setPullLoadEnable(false);
                }
            }
        } else if (reqId == 4003) {
            // Only the group saved by onJoinClick is updated. Because it is marked joined in
            // place, notifyDataSetChanged redraws its row. Registering GroupsPageFragment sets the
            // same kind of flag that onResume clears with unregisterClass for this activity.
            if (pendingGroup == null) {
                return;
            }
            pendingGroup.setJoin(true);
            groupsAdapter.notifyDataSetChanged();
            GroupsCacheUtils.addGroupToCache(pendingGroup);
            BaoMingApp app = ActivityLauncher.getApp();
            if (app != null) {
                app.registerClass(GroupsPageFragment.class);
            }
        }
    }

    /**
     * Inserts three local entries, each at index 0, so the final order is "my groups" (-3),
     * hottest (-1), latest (-2), then the server categories. A typeName from the intent selects
     * the last entry with that name, since the loop does not break. Without one, the default is
     * index 0 when logged in and index 1 (hottest) when logged out. If typeName matches nothing,
     * currentType keeps its value and row 0 is highlighted. If currentType is still null, nothing
     * loads.
     */
    private void setupGroupTypes(List<GroupType> groupsTypeList) {
        // A failed or empty category reply still yields the three local entries.
        if (groupsTypeList == null) {
            groupsTypeList = new ArrayList<>();
        }
        GroupType type = new GroupType();
        type.setTypeID(-2l);
        type.setTypeName("最新");
        groupsTypeList.add(0, type);
        type = new GroupType();
        type.setTypeID(-1l);
        type.setTypeName("最热");
        groupsTypeList.add(0, type);

        type = new GroupType();
        type.setTypeID(-3l);
        type.setTypeName("我的圈子");
        groupsTypeList.add(0, type);

        groupTypeAdapter = new GroupTypeAdapter(this, groupsTypeList);
        groupTypeAdapter.setListener(this);
        int selected = 0;
        if (!TextUtils.isEmpty(typeName)) {
            for (int i = 0; i < groupsTypeList.size(); ++i) {
                GroupType tmp = groupsTypeList.get(i);
                if (tmp != null && typeName.equals(tmp.getTypeName())) {
                    currentType = tmp;
                    selected = i;
                }
            }
        } else if (loggedIn) {
            currentType = groupsTypeList.get(0);
            selected = 0;
        } else {
            currentType = groupsTypeList.get(1);
            selected = 1;
        }
        groupTypeAdapter.setSelected(selected);
        this.groupsTypeList.setAdapter(groupTypeAdapter);
        onGroupTypeSelected(currentType);
    }


    @Override
    public void onGroupTypeSelected(GroupType type) {
        if (type == null) {
            return;
        }
        // The spinner replaces the list while the new category loads; the 4002 branch reverses
        // this.
        loadingView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        currentType = type;
        AnalyticsHelper.trackEvent("hlq_group_onclick", type.getTypeName());
        if (handleMyGroupsType()) {
            return;
        }
        // Cache table 1011, keyed by category id, holds the first page stored under the key from
        // cacheData. A non-empty entry is shown at once by replaying it through the 4002 branch.
        // The network refresh then runs only if that entry is marked invalid, or if no usable
        // entry exists.
        CacheData cacheData = LocalCacheDao.loadCache(1011, currentType.getTypeID().intValue());
        if (cacheData != null) {
            String cache = cacheData.getData();
            if (cache != null && cache.trim().length() > 0) {
                Type cacheType = new GroupsPageInfoToken(this).getType();
                RespDataBase respBase = JsonUtils.fromJsonResp(cache, cacheType);
                if (respBase != null) {
                    httpReqSuccess(respBase, false, 4002);
                }
                if (!cacheData.isInvalid()) {
                    return;
                }
            }
        }
        onRefresh();
    }

    @Override
    public void onJoinClick(GroupsInfo info) {
        if (info == null) {
            return;
        }
        // The group is remembered before the login check, so it is set even when requireLogin
        // returns false and no request goes out.
        pendingGroup = info;
        BaoMingApp app = ActivityLauncher.getApp();
        if (app == null || !app.requireLogin()) {
            return;
        }
        Map<String, Object> args = new HashMap<>();
        args.put("groupID", info.getGroupID());
        doPost(true, ReqApi.GroupApi.ADD_GROUP, args, null, 4003);
    }

    @Override
    public YksCacheKey cacheData(Map<String, Object> args, int reqId) {
        if (reqId == 4002) {
            Long typeId = currentType.getTypeID();
            if (typeId == null) {
                return null;
            }
            if (pageInfo == null) {
                return new YksCacheKey(1011, typeId.intValue());
            }
        }
        return null;
    }
}
