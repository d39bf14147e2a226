/*
 * Opens the group detail screen when a group title is clicked. It passes the GroupsInfo stored at
 * construction under "groupsInfo" and starts the screen via ActivityLauncher.
 */
package cn.seltenix.app.adapter2;

import android.content.Intent;
import android.view.View;

import cn.seltenix.app.act.groups.GroupsDetailActivity;
import cn.seltenix.app.model.groups.GroupsInfo;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DeviceUtils;

class GroupsDetailTitleClickListener implements View.OnClickListener {
    final GroupPostAdapter adapter;
    final GroupsInfo groupInfo;

    GroupsDetailTitleClickListener(GroupPostAdapter adapter, GroupsInfo groupInfo) {
        this.adapter = adapter;
        this.groupInfo = groupInfo;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(DeviceUtils.getCurrentContext(), GroupsDetailActivity.class);
        // The whole GroupsInfo object travels as the extra, so the detail screen gets the group as
        // it was when this listener was built.
        intent.putExtra("groupsInfo", groupInfo);
        ActivityLauncher.launch(intent);
    }
}
