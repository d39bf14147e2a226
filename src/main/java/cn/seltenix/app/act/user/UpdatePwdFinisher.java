/*
 * Runnable that opens the login screen, then finishes the password-update activity it was given.
 */
package cn.seltenix.app.act.user;

import cn.seltenix.app.utils.ActivityLauncher;

class UpdatePwdFinisher implements Runnable {
	final UpdatePwdActivity activity;
	UpdatePwdFinisher(UpdatePwdActivity act){
		activity=act;
	}
	@Override
	public void run(){
		ActivityLauncher.start(LoginActivity.class);
		activity.finish();
	}
}
