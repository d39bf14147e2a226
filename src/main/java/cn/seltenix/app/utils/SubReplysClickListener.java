/*
 * Opens the sub-reply screen for one reply, passing the reply as an extra and, when a post is
 * known, its hide flag. Without a post, the hideFlag extra is absent and the receiver sees its
 * default.
 */
package cn.seltenix.app.utils;

import android.content.Intent;
import android.view.View;

import cn.seltenix.app.act.groups.GroupsPostSubReplysActivity;
import cn.seltenix.app.model.ReplyInfo;
import cn.seltenix.app.model.groups.PostInfo;

final
class SubReplysClickListener implements View.OnClickListener {
	final ReplyInfo reply;
	final PostInfo post;

	SubReplysClickListener(ReplyInfo reply, PostInfo post) {
		this.reply = reply;
		this.post = post;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(DeviceUtils.getCurrentContext(), GroupsPostSubReplysActivity.class);
		intent.putExtra("replyInfo", reply);
		if (post != null) {
			intent.putExtra("hideFlag", post.getHideFlag());
		}
		ActivityLauncher.launch(intent);
	}
}
