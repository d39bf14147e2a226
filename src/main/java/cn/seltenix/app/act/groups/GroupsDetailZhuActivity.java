/*
 * A group detail screen that only runs the base activity setup and reports "圈子详情" as its page
 * name.
 */
package cn.seltenix.app.act.groups;

import android.os.Bundle;

import cn.seltenix.app.act.BaseActivity;

public class GroupsDetailZhuActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getPageName() {
        return "圈子详情";
    }
}
