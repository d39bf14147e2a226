/*
 * Runnable that opens LoginActivity through ActivityLauncher when run, for example from a dialog
 * button.
 */
package cn.seltenix.app.act.info;

import cn.seltenix.app.act.user.LoginActivity;
import cn.seltenix.app.utils.ActivityLauncher;

class LoginRedirectTask implements Runnable {
	final InfoSubReplysActivity activity;

	LoginRedirectTask(InfoSubReplysActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ActivityLauncher.open(LoginActivity.class);
	}
}
