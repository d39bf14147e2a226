/*
 * Opens UserIndexActivity for the bound user. Each click builds an Intent from the adapter's
 * context, puts the user's id under the key userID, and launches it via ActivityLauncher.
 */
package cn.seltenix.app.message;

import android.content.Intent;
import android.view.View;

import cn.seltenix.app.act.user.UserIndexActivity;
import cn.seltenix.app.model.user.UserExtendDO;
import cn.seltenix.app.utils.ActivityLauncher;

class UserListClickListener implements View.OnClickListener {
	final UserListAdapter adapter;
	final UserExtendDO user;

	UserListClickListener(UserListAdapter adapter, UserExtendDO uedo) {
		this.adapter = adapter;
		this.user = uedo;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(adapter.context, UserIndexActivity.class);
		intent.putExtra("userID", user.getUserID());
		ActivityLauncher.launch(intent);
	}
}
