/*
 * Opens the group detail screen when a group entry is clicked. The GroupsInfo captured at
 * construction is sent under "groupsInfo" and the screen is started through ActivityLauncher.
 */
package cn.seltenix.app.adapter2;

import android.content.Intent;
import android.view.View;

import cn.seltenix.app.act.groups.GroupsDetailActivity;
import cn.seltenix.app.model.groups.GroupsInfo;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DeviceUtils;

class GroupsDetailEntryClickListener implements View.OnClickListener {
    final GroupPostAdapter adapter;
    final GroupsInfo groupInfo;

    GroupsDetailEntryClickListener(GroupPostAdapter adapter, GroupsInfo groupInfo) {
        this.adapter = adapter;
        this.groupInfo = groupInfo;
    }

    @Override
    public void onClick(View v) {
        // The context comes from DeviceUtils.getCurrentContext(), not from the clicked view v,
        // which onClick does not read.
        Intent intent = new Intent(DeviceUtils.getCurrentContext(), GroupsDetailActivity.class);
        intent.putExtra("groupsInfo", groupInfo);
        ActivityLauncher.launch(intent);
    }
}
