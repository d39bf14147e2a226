/*
 * Click handler that opens GroupsPostDetailActivity with the post, its GroupPostType and the
 * isOwner flag as the extras "postInfo", "groupPostType" and "isGroupOwner".
 */
package cn.seltenix.app.utils;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.seltenix.app.act.groups.GroupsPostDetailActivity;
import cn.seltenix.app.model.groups.GroupPostType;
import cn.seltenix.app.model.groups.PostInfo;

final class PostItemDetailClickListener implements View.OnClickListener {
    final PostInfo postInfo;
    final GroupPostType postType;
    final boolean isOwner;

    PostItemDetailClickListener(PostInfo postInfo, GroupPostType postType, boolean isOwner) {
        this.postInfo = postInfo;
        this.postType = postType;
        this.isOwner = isOwner;
    }

    @Override
    public void onClick(View view) {
        Context context = DeviceUtils.getCurrentContext();
        Intent intent = new Intent(context, GroupsPostDetailActivity.class);
        // putExtra requires postInfo and postType to be Serializable or Parcelable. Both are fixed
        // at construction and read on every click.
        intent.putExtra("postInfo", this.postInfo);
        intent.putExtra("groupPostType", this.postType);
        intent.putExtra("isGroupOwner", this.isOwner);
        ActivityLauncher.startActivity(intent);
    }
}
