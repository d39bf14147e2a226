/*
 * Click handler for one group entry: each click opens GroupsDetailActivity from the current
 * context given by DeviceUtils, puts the bound GroupsInfo in the Intent under the key "groupsInfo"
 * and starts the screen through ActivityLauncher.
 */
package cn.seltenix.app.fragment.groups;

import android.content.Intent;
import android.view.View;

import cn.seltenix.app.act.groups.GroupsDetailActivity;
import cn.seltenix.app.model.groups.GroupsInfo;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DeviceUtils;

/**
 * Each instance is fixed to the GroupsInfo given at construction, so the same entry always opens
 * the same detail screen.
 */
class GroupItemClickListener implements View.OnClickListener {
    final GroupsPageFragment fragment;
    final GroupsInfo groupsInfo;

    GroupItemClickListener(GroupsPageFragment fragment, GroupsInfo groupsInfo) {
        this.fragment = fragment;
        this.groupsInfo = groupsInfo;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(DeviceUtils.getCurrentContext(), GroupsDetailActivity.class);
        intent.putExtra("groupsInfo", groupsInfo);
        ActivityLauncher.startActivity(intent);
    }
}
