/*
 * Opens the profile screen of the user attached to a reply when clicked, sending that user's id as
 * the "userID" extra and starting it through ActivityLauncher.
 */
package cn.seltenix.app.utils;

import android.content.Intent;
import android.view.View;

import cn.seltenix.app.act.user.UserIndexActivity;
import cn.seltenix.app.model.ReplyInfo;

/**
 * The replier's avatar opens their profile; a reply without user info opens nothing.
 */
final
class UserAvatarClickListener implements View.OnClickListener {
	final ReplyInfo reply;

	UserAvatarClickListener(ReplyInfo reply) {
		this.reply = reply;
	}

	@Override
	public void onClick(View v) {
		// A reply without user info opens nothing; the reply itself must be non-null.
		if (reply.getUserExtendInfo() == null) {
			return;
		}
		Intent intent = new Intent(DeviceUtils.getCurrentContext(), UserIndexActivity.class);
		intent.putExtra("userID", reply.getUserExtendInfo().getUserID());
		ActivityLauncher.launch(intent);
	}
}
