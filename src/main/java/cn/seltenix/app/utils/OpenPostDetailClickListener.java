/*
 * Click listener that opens GroupsPostDetailActivity for a post. It passes the PostInfo, its
 * GroupPostType and the isOwner flag as the extras postInfo, groupPostType and isGroupOwner.
 */
package cn.seltenix.app.utils;

import android.content.Intent;
import android.view.View;

import cn.seltenix.app.act.groups.GroupsPostDetailActivity;
import cn.seltenix.app.model.groups.GroupPostType;
import cn.seltenix.app.model.groups.PostInfo;

final class OpenPostDetailClickListener implements View.OnClickListener {
	final PostInfo postInfo;
	final GroupPostType postType;
	final boolean isOwner;

	OpenPostDetailClickListener(PostInfo postInfo, GroupPostType postType, boolean isOwner) {
		this.postInfo = postInfo;
		this.postType = postType;
		this.isOwner = isOwner;
	}

	@Override
	public void onClick(View v) {
		// The intent is built on the context from DeviceUtils.getCurrentContext but started
		// through ActivityLauncher; no null check is made on the fields.
		Intent intent = new Intent(DeviceUtils.getCurrentContext(),
				GroupsPostDetailActivity.class);
		intent.putExtra("postInfo", postInfo); // 帖子对象传递
		intent.putExtra("groupPostType", postType); // 类型
		intent.putExtra("isGroupOwner", isOwner); // 是否版主
		ActivityLauncher.startActivity(intent);
	}
}
