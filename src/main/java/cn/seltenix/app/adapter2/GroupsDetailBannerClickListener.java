/*
 * Opens the group detail screen when a banner is clicked. It builds an intent for
 * GroupsDetailActivity, adds the group this listener was built with, and starts it through
 * ActivityLauncher.
 */
package cn.seltenix.app.adapter2;

import android.content.Intent;
import android.view.View;

import cn.seltenix.app.act.groups.GroupsDetailActivity;
import cn.seltenix.app.model.groups.GroupsInfo;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DeviceUtils;

class GroupsDetailBannerClickListener implements View.OnClickListener {
    final GroupPostAdapter adapter;
    final GroupsInfo groupInfo;

    GroupsDetailBannerClickListener(GroupPostAdapter adapter, GroupsInfo groupInfo) {
        this.adapter = adapter;
        this.groupInfo = groupInfo;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(DeviceUtils.getCurrentContext(), GroupsDetailActivity.class);
        // The same "groupsInfo" key is used by the card, entry and title listeners, so all four
        // open the detail screen with identical extras.
        intent.putExtra("groupsInfo", groupInfo);
        ActivityLauncher.launch(intent);
    }
}
