/*
 * Click listener that opens GroupsPostDetailActivity for one post. It passes the post, its post
 * type and the group-owner flag as the "postInfo", "groupPostType" and "isGroupOwner" extras. The
 * receiving activity has to read these same three keys. The intent is built from the current
 * context and started through ActivityLauncher.
 */
package cn.seltenix.app.utils;

import android.content.Intent;
import android.view.View;

import cn.seltenix.app.act.groups.GroupsPostDetailActivity;
import cn.seltenix.app.model.groups.GroupPostType;
import cn.seltenix.app.model.groups.PostInfo;

final class PostDetailClickListener implements View.OnClickListener {
    final PostInfo postInfo;
    final GroupPostType postType;
    final boolean isOwner;

    PostDetailClickListener(PostInfo postInfo, GroupPostType postType, boolean isOwner) {
        this.postInfo = postInfo;
        this.postType = postType;
        this.isOwner = isOwner;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(DeviceUtils.getCurrentContext(), GroupsPostDetailActivity.class);
        intent.putExtra("postInfo", this.postInfo);
        intent.putExtra("groupPostType", this.postType);
        intent.putExtra("isGroupOwner", this.isOwner);
        ActivityLauncher.startActivity(intent);
    }
}
