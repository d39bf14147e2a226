/*
 * Runs a paged keyword search over one of five content kinds named by the "searchType" extra:
 * column, info, group, user or school. initData reads keyword and type, sets the title and, for a
 * non-blank keyword, calls onRefresh. onRefresh clears the page state and lets onLoadMore post the
 * search with the server's type code, keyword and page number. httpReqSuccess casts the response
 * to the kind's model, keeps its page info, and either handles an empty result or passes the list
 * to showResults. showResults creates the kind's adapter once and then replaces or appends rows.
 * The list view calls onRefresh and onLoadMore through XXListViewListener.
 */
package cn.seltenix.app.act.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.adapter.BaseListAdapter;
import cn.seltenix.app.column.adapter.ColumnSearchAdapter;
import cn.seltenix.app.adapter2.GroupsCardAdapter;
import cn.seltenix.app.adapter2.UserListAdapter;
import cn.seltenix.app.adapter.info.InfoSimpleAdapter;
import cn.seltenix.app.school.adapter.SchoolListAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.column.ColumnInfo;
import cn.seltenix.app.model.column.ColumnResp;
import cn.seltenix.app.model.groups.GroupsInfo;
import cn.seltenix.app.model.groups.GroupsResp;
import cn.seltenix.app.model.info.InfoListItem;
import cn.seltenix.app.model.info.InfoListResp;
import cn.seltenix.app.model.school.SchoolInfo;
import cn.seltenix.app.model.school.SchoolSearchResp;
import cn.seltenix.app.model.user.UserExtendDO;
import cn.seltenix.app.model.user.UserExtendResp;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.widget.list.XXListView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonSearchActivity extends BaseActivity implements XXListView.XXListViewListener {
    /**
     * Page info from the latest response. Null means nothing has loaded yet, which makes the next
     * request ask for page 1 and the next result replace the rows.
     */
    private PageInfo pageInfo;

    private String keyword;

    private String searchType;

    /**
     * Created on the first non-empty result and kept for later pages, so its concrete class is
     * fixed by searchType for the life of the screen.
     */
    private BaseListAdapter<?> adapter;

    private View loadingView;

    private XXListView listView;

    /**
     * Only reached from httpReqSuccess after searchType matched one of the five kinds, so the
     * switch below never sees null and the unchecked casts match the response model.
     */
    private void showResults(List<?> dataList) {
        int type = -1;
        switch (searchType) {
            case "column":
                type = 0;
                break;
            case "info":
                type = 1;
                break;
            case "group":
                type = 2;
                break;
            case "user":
                type = 3;
                break;
            case "school":
                type = 4;
                break;
        }
        // An unmatched type leaves the adapter untouched but still updates the list's page info
        // below.
        switch (type) {
            case 0:
                if (adapter == null) {
                    adapter = new ColumnSearchAdapter(DeviceUtils.getCurrentContext(), (List<ColumnInfo>) dataList);
                    listView.setAdapter(adapter);
                } else {
                    // No page info or the first page replaces the rows, as after a refresh; later
                    // pages append, so page 2 is added below page 1.
                    if (pageInfo == null || pageInfo.isFirstPage())
                        ((ColumnSearchAdapter) adapter).setData((List<ColumnInfo>) dataList);
                    else
                        ((ColumnSearchAdapter) adapter).addData((List<ColumnInfo>) dataList);
                }
                break;
            case 1:
                if (adapter == null) {
                    adapter = new InfoSimpleAdapter(DeviceUtils.getCurrentContext(), (List<InfoListItem>) dataList);
                    listView.setAdapter(adapter);
                } else {
                    if (pageInfo == null || pageInfo.isFirstPage())
                        ((InfoSimpleAdapter) adapter).setData((List<InfoListItem>) dataList);
                    else
                        ((InfoSimpleAdapter) adapter).addData((List<InfoListItem>) dataList);
                }
                break;
            case 2:
                if (adapter == null) {
                    adapter = new GroupsCardAdapter(DeviceUtils.getCurrentContext(), (List<GroupsInfo>) dataList);
                    listView.setAdapter(adapter);
                } else {
                    if (pageInfo == null || pageInfo.isFirstPage())
                        ((GroupsCardAdapter) adapter).setData((List<GroupsInfo>) dataList);
                    else
                        ((GroupsCardAdapter) adapter).addData((List<GroupsInfo>) dataList);
                }
                break;
            case 3:
                if (adapter == null) {
                    adapter = new UserListAdapter(DeviceUtils.getCurrentContext(), (List<UserExtendDO>) dataList);
                    listView.setAdapter(adapter);
                } else {
                    if (pageInfo == null || pageInfo.isFirstPage())
                        ((UserListAdapter) adapter).setData((List<UserExtendDO>) dataList);
                    else
                        ((UserListAdapter) adapter).addData((List<UserExtendDO>) dataList);
                }
                break;
            case 4:
                if (adapter == null) {
                    adapter = new SchoolListAdapter(DeviceUtils.getCurrentContext(), (List<SchoolInfo>) dataList);
                    listView.setAdapter(adapter);
                } else {
                    if (pageInfo == null || pageInfo.isFirstPage())
                        ((SchoolListAdapter) adapter).setData((List<SchoolInfo>) dataList);
                    else
                        ((SchoolListAdapter) adapter).addData((List<SchoolInfo>) dataList);
                }
                break;
        }
        this.listView.setPageInfo(this.pageInfo);
    }

    /**
     * type must be non-null because a switch on a null String throws NullPointerException; an
     * unknown kind gets an empty title.
     */
    private String getSearchTitle(String type) {
        int index = -1;
        switch (type) {
            case "column":
                index = 0;
                break;
            case "info":
                index = 1;
                break;
            case "group":
                index = 2;
                break;
            case "user":
                index = 3;
                break;
            case "school":
                index = 4;
                break;
        }
        switch (index) {
            case 0:
                return "艺术专栏";
            case 1:
                return "资讯";
            case 2:
                return "圈子";
            case 3:
                return "用户";
            case 4:
                return "院校";
        }
        return "";
    }

    /**
     * Runs for each successful search response; cacheData and tag are not consulted, so the
     * current searchType alone decides how the data is cast.
     */
    @Override
    public void httpReqSuccess(RespDataBase respData, boolean cacheData, int tag) {
        List<?> dataList = null;
        // A null response, or one without data, changes nothing, so the loading view keeps
        // whatever state it had.
        if (respData != null && respData.getDatas() != null) {
            if ("column".equals(this.searchType)) {
                this.pageInfo = ((ColumnResp) respData.getDatas()).getPage();
                dataList = ((ColumnResp) respData.getDatas()).getList();
            } else if ("info".equals(this.searchType)) {
                this.pageInfo = ((InfoListResp) respData.getDatas()).getPage();
                dataList = ((InfoListResp) respData.getDatas()).getList();
            } else if ("group".equals(this.searchType)) {
                this.pageInfo = ((GroupsResp) respData.getDatas()).getPage();
                dataList = ((GroupsResp) respData.getDatas()).getList();
            } else if ("user".equals(this.searchType)) {
                this.pageInfo = ((UserExtendResp) respData.getDatas()).getPage();
                dataList = ((UserExtendResp) respData.getDatas()).getList();
            } else if ("school".equals(this.searchType)) {
                this.pageInfo = ((SchoolSearchResp) respData.getDatas()).getPage();
                dataList = ((SchoolSearchResp) respData.getDatas()).getList();
            }
            this.loadingView.setVisibility(View.GONE);
            // An empty first page hides the list entirely. An empty later page keeps the rows and
            // stops further loading: with 20 rows shown and page 2 empty, pull-to-load is disabled
            // and no-more-data is shown.
            if (dataList == null || dataList.size() == 0) {
                if (this.pageInfo == null || this.pageInfo.isFirstPage()) {
                    this.listView.setVisibility(View.GONE);
                } else {
                    this.listView.setPullLoadEnable(false);
                    this.listView.setNoMoreData(true);
                }
            } else {
                showResults(dataList);
                this.listView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent == null)
            return;
        // Hidden before any request, so nothing spins for a blank keyword, which sends no search
        // at all.
        this.loadingView.setVisibility(View.GONE);
        this.keyword = intent.getStringExtra("keyword");
        this.searchType = intent.getStringExtra("searchType");
        setTopTitle(getSearchTitle(this.searchType));
        if (this.keyword != null && this.keyword.trim().length() > 0)
            onRefresh();
    }

    @Override
    public void initViews() {
        this.loadingView = findViewById(R.id.loading);
        this.listView = (XXListView)findViewById(R.id.listView);
        this.listView.setXXListViewListener(this);
        // Paging starts disabled here, and an empty later page in httpReqSuccess disables it
        // again.
        this.listView.setPullLoadEnable(false);
    }

    @Override
    public boolean onClick(View v) {
        v.getId();
        if (super.onClick(v))
            return true;
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_commen_search);
    }

    @Override
    public void onLoadMore() {
        // For an unknown kind, type stays null and no searchType code is sent.
        Type type = null;
        Map<String, Object> params = new HashMap<>();
        if ("column".equals(this.searchType)) {
            type = (new CommonSearchColumnRespType(this)).getType();
            // Each kind maps to a server search code (column 8, info 1, group 2, user 7, school 6)
            // and to a Type object the response is parsed into.
            params.put("searchType", 8);
        } else if ("info".equals(this.searchType)) {
            type = (new CommonSearchInfoListRespType(this)).getType();
            params.put("searchType", 1);
        } else if ("group".equals(this.searchType)) {
            type = (new CommonSearchGroupsRespType(this)).getType();
            params.put("searchType", 2);
        } else if ("user".equals(this.searchType)) {
            type = (new CommonSearchUserExtendRespType(this)).getType();
            params.put("searchType", 7);
        } else if ("school".equals(this.searchType)) {
            type = (new CommonSearchSchoolRespType(this)).getType();
            params.put("searchType", 6);
            if (this.pageInfo == null) {
                params.put("curPage", 1);
            } else {
                params.put("curPage", this.pageInfo.nextPageNo());
            }
        }
        params.put("content", this.keyword);
        // curPage is 1 after a refresh, otherwise the next page number from the last response.
        if (this.pageInfo == null) {
            params.put("curPage", 1);
        } else {
            params.put("curPage", this.pageInfo.nextPageNo());
        }
        // Tag 1 marks this search request when the response comes back.
        doPost(false, ReqApi.IndexApi.SEARCH, params, type, 1);
    }

    @Override
    public void onRefresh() {
        // Clearing pageInfo is what makes onLoadMore ask for page 1 and makes showResults replace
        // the rows.
        this.pageInfo = null;
        onLoadMore();
    }

    @Override
    public String getPageName() {
        return "搜索";
    }
}
