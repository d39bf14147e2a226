/*
 * Shows the circles the user follows in a list without paging. loadGroups runs from initData, and
 * again on resume when the application's unregisterClass reports this class. It hands results to
 * GroupsCacheUtils.fetchGroups through two callbacks bound to this activity. The right-side header
 * view opens GroupsSearchActivity to add more.
 */
package cn.seltenix.app.act.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.groups.GroupsSearchActivity;
import cn.seltenix.app.adapter2.GroupsAdapter;
import cn.seltenix.app.utils.GroupsCacheUtils;
import cn.seltenix.app.widget.list.XXListView;

/**
 * 我的圈子
 */
public class MyGroupsActivity extends BaseActivity {

    XXListView listView;
    GroupsAdapter groupAdapter;
    View loadingView,tipView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_groups);
    }

    @Override
    public void onResume() {
        super.onResume();
        BaoMingApp application = (BaoMingApp)getApplication();
        // Reloads only when the application reports this class, so a normal return keeps the shown
        // list.
        if (application != null && application.unregisterClass(MyGroupsActivity.class)) {
            loadGroups();
        }
    }

    @Override
    public void initViews() {
        loadingView=findViewById(R.id.loading);
        tipView=findViewById(R.id.tip);
        this.listView = (XXListView) this.findViewById(R.id.listView);
        // Pull-to-load-more is turned off; the circles are fetched as one list.
        this.listView.setPullLoadEnable(false);
    }

    @Override
    public void initData() {
        loadGroups();
    }

    /** 获取列表 */
    private void loadGroups() {
        // Results arrive through the two callback objects rather than through httpReqSuccess.
        GroupsCacheUtils.fetchGroups(true,null
                ,new GroupsListCallback(this)
                ,new GroupsResultCallback(this)
        );
    }

    @Override
    public boolean onClick(View v) {
        if(super.onClick(v))return true;
        int id=v.getId();
        // Both right-side header ids lead to the same search screen.
        if(id==R.id.rightView||id==R.id.right_layout){ //添加关注圈子
            startActivity(new Intent(this, GroupsSearchActivity.class));
            return true;
        }
        return false;
    }

    @Override
    public String getPageName() {
        return "我的圈子";
    }
}
