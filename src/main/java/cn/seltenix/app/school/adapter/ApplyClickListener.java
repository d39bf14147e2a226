/*
 * Click handler that passes the bound row's application URL to the HTTP link router, but only when
 * an app object exists and its requireLogin call returns true.
 */
package cn.seltenix.app.school.adapter;

import android.view.View;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.model.school.CollageInfoDO;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.YksLinkRouter;

class ApplyClickListener implements View.OnClickListener {
	CollegeInfoAdapter owner;
	CollageInfoDO info;

	ApplyClickListener(CollegeInfoAdapter owner, CollageInfoDO info) {
		this.owner = owner;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		BaoMingApp app = ActivityLauncher.getApp();
		// A null app skips navigation entirely, just as a false login check does.
		if (app != null && app.requireLogin()) {
			YksLinkRouter.handleHttpLink(info.getApplicateUrl());
		}
	}
}
