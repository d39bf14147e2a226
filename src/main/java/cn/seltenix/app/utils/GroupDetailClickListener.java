/*
 * Click listener that opens GroupsDetailActivity for the group of its post, passing the post's
 * group ID as the "groupID" extra. The intent is built from the current context and started
 * through ActivityLauncher.
 */
package cn.seltenix.app.utils;

import android.content.Intent;
import android.view.View;

import cn.seltenix.app.act.groups.GroupsDetailActivity;
import cn.seltenix.app.model.groups.PostInfo;

final class GroupDetailClickListener implements View.OnClickListener {
    final PostInfo postInfo;

    GroupDetailClickListener(PostInfo postInfo) {
        this.postInfo = postInfo;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(DeviceUtils.getCurrentContext(), GroupsDetailActivity.class);
        intent.putExtra("groupID", this.postInfo.getGroupID());
        ActivityLauncher.startActivity(intent);
    }
}
