/*
 * Click handler that opens GroupsDetailActivity for the post's group, passing getGroupID as the
 * "groupID" extra.
 */
package cn.seltenix.app.utils;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.seltenix.app.act.groups.GroupsDetailActivity;
import cn.seltenix.app.model.groups.PostInfo;

final class GroupEntryClickListener implements View.OnClickListener {
    final PostInfo postInfo;

    GroupEntryClickListener(PostInfo postInfo) {
        this.postInfo = postInfo;
    }

    @Override
    public void onClick(View view) {
        Context context = DeviceUtils.getCurrentContext();
        Intent intent = new Intent(context, GroupsDetailActivity.class);
        // postInfo must not be null, because it is read without a check at click time.
        intent.putExtra("groupID", this.postInfo.getGroupID());
        ActivityLauncher.startActivity(intent);
    }
}
