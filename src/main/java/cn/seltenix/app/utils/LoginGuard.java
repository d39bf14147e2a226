package cn.seltenix.app.utils;

import cn.seltenix.app.BaoMingApp;

/**
 * Runs an action on an item (a review to like) that needs a signed-in user: at once when one is
 * signed in, else after the login screen has signed one in.
 */
public class LoginGuard {

	public static void guard(Object item, Runnable action) {
		if (item == null) {
			return;
		}
		BaoMingApp app = ActivityLauncher.getApp();
		if (app.isLoggedIn()) {
			action.run();
		} else {
			app.login(action);
		}
	}
}
