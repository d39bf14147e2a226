/*
 * Click handler shared by a GroupMemberAdapter row and its avatar area. It opens UserIndexActivity
 * with the member's userID as an extra. It builds the Intent from DeviceUtils.getCurrentContext
 * rather than the adapter, and starts it through ActivityLauncher.
 */
package cn.seltenix.app.adapter2;

import android.content.Intent;
import android.view.View;

import cn.seltenix.app.act.user.UserIndexActivity;
import cn.seltenix.app.model.groups.GroupUserInfo;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DeviceUtils;

class UserProfileClickListener implements View.OnClickListener {
    final GroupMemberAdapter owner;
    final GroupUserInfo groupUser;

    UserProfileClickListener(GroupMemberAdapter owner, GroupUserInfo groupUser) {
        this.owner = owner;
        this.groupUser = groupUser;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(DeviceUtils.getCurrentContext(), UserIndexActivity.class);
        intent.putExtra("userID", groupUser.getUserID());
        ActivityLauncher.start(intent);
    }
}
