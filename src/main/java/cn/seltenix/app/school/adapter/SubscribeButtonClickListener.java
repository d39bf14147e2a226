/*
 * Subscribe-button handler for SchoolListAdapter rows. After the login check, it unsubscribes or
 * subscribes according to the item's flag. It acts only when the button's visible text agrees with
 * that flag, and otherwise does nothing.
 */
package cn.seltenix.app.school.adapter;

import android.view.View;
import android.widget.Button;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.model.school.SchoolInfo;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.callbacks.SubscribeHelper;

class SubscribeButtonClickListener implements View.OnClickListener {
	SchoolInfo info;
	SchoolListAdapter adapter;
	Button button;

	SubscribeButtonClickListener(SchoolListAdapter adapter, SchoolInfo info, Button button) {
		this.adapter = adapter;
		this.info = info;
		this.button = button;
	}

	@Override
	public void onClick(View v) {
		BaoMingApp app = ActivityLauncher.getApp();
		// A null app skips the login check and the toggle below still runs. A false requireLogin
		// stops here.
		if (app != null) {
			if (!app.requireLogin()) {
				return;
			}
		}
		if (info.getSubscribeFlag() && "已订阅".equals(button.getText().toString().trim())) {
			SubscribeHelper.markUnsubscribedView(button, info);
		} else if (!info.getSubscribeFlag() && "订阅".equals(button.getText().toString().trim())) {
			SubscribeHelper.markSubscribedView(button, info, true);
		}
	}
}
