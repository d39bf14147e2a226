/*
 * Opens the login screen through ActivityLauncher when run, so it can be passed wherever a
 * Runnable is expected.
 */
package cn.seltenix.app.act.info;

import cn.seltenix.app.act.user.LoginActivity;
import cn.seltenix.app.utils.ActivityLauncher;

class InfoCommentDetailLoginTask implements Runnable {
	final InfoCommentDetailActivity activity;

	InfoCommentDetailLoginTask(InfoCommentDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ActivityLauncher.launch(LoginActivity.class);
	}
}
