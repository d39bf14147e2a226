/*
 * Shows the groups that belong to one school, identified by a school ID passed in the launching
 * intent. initData reads the ID, sets the title and posts the group query. httpReqSuccess then
 * chooses the outcome by list size: no groups closes the screen with a toast, one group opens its
 * detail screen directly, and more than one fills the card list. onResume repeats the query when
 * the application's unregisterClass returns true for this class.
 */
package cn.seltenix.app.act.school;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.adapter2.GroupsCardAdapter;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.groups.GroupsDetailActivity;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.groups.GroupsInfo;
import cn.seltenix.app.model.groups.GroupsResp;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.widget.list.XXListView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SchoolGroupsListActivity extends BaseActivity {

    private XXListView listView;
    private GroupsCardAdapter adapter;
    private List<GroupsInfo> groupsList;

    private Long schoolId;
    private String schoolName;
    private View loadingView;

    @Override
    public String getPageName() {
        return "学校圈子列表";
    }

    @Override
    public void httpReqSuccess(RespDataBase result, boolean isCache, int requestKey) {
        // A null result or null payload returns early, so the loading view stays visible and
        // nothing else changes.
        if (result == null || result.getDatas() == null) {
            return;
        }
        groupsList = ((GroupsResp) result.getDatas()).getList();
        loadingView.setVisibility(View.GONE);
        // With no groups, the screen closes and a toast says the school has no groups.
        if (groupsList == null || groupsList.size() == 0) {
            finish();
            DialogUtils.showToast("该院校暂无圈子");
        } else if (groupsList.size() == 1) {
            Intent intent = new Intent(SchoolGroupsListActivity.this, GroupsDetailActivity.class);
            intent.putExtra("groupsInfo", groupsList.get(0));
            startActivity(intent);
            finish();
        } else {
            listView.setVisibility(View.VISIBLE);
            // The adapter is built on the first response only; later responses, such as a reload
            // from onResume, just replace its data.
            if (adapter == null) {
                adapter = new GroupsCardAdapter(DeviceUtils.getCurrentContext(), groupsList);
                listView.setAdapter(adapter);
            } else {
                adapter.setData(groupsList);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_school_groups_list);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // The ID may arrive as a serialized Long. If the cast fails, for example because the
        // string "42" was sent, that string is parsed to 42L instead. A failed parse leaves
        // schoolId null.
        try {
            schoolId = (Long) intent.getSerializableExtra("schoolID");
        } catch (Exception e) {
            try {
                String schoolIdStr = intent.getStringExtra(
                        "schoolID");
                if (schoolIdStr != null && schoolIdStr.length() > 0) {
                    schoolId = Long.parseLong(schoolIdStr);
                }
            } catch (Exception e1) {
            }
        }

        // Without a usable ID, the screen closes before any request is sent.
        if (schoolId == null) {
            finish();
            return;
        }
        schoolName = intent.getStringExtra("schoolName");
        // A null, empty or whitespace-only name falls back to a generic title.
        if (schoolName != null && schoolName.trim().length() > 0) {
            setTopTitle(schoolName);
        } else {
            setTopTitle("圈子列表");
        }
        loadGroups();
    }

    private void loadGroups() {
        Type type = new GroupsTypeToken(this).getType();
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("schoolID", schoolId);
        // The query is sent under request key 1, but httpReqSuccess does not check the key and
        // treats every success as the group list.
        doPost(false, ReqApi.GroupApi.SCHOOL_GROUP_QUERY, paramMap, type, 1);
    }

    @Override
    public void initViews() {
        listView = (XXListView) findViewById(R.id.listView);
        // Pull-to-refresh and load-more are both off, so the list changes only through loadGroups.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        loadingView = findViewById(R.id.loading);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is hidden and the loading view shown again until the repeated query's response
        // arrives.
        if (((BaoMingApp) getApplication()).unregisterClass(SchoolGroupsListActivity.class)) {
            loadingView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            loadGroups();
        }
    }

}
