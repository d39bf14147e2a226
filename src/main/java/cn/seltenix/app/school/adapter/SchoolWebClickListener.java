/*
 * Click handler that runs only when the app exists and requireLogin returns true. It opens the
 * JUDGEBMLIST URL formatted with the school name first and the school ID second.
 */
package cn.seltenix.app.school.adapter;

import android.view.View;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.school.CollageInfoDO;
import cn.seltenix.app.utils.ActivityLauncher;

class SchoolWebClickListener implements View.OnClickListener {
	CollegeInfoAdapter owner;
	CollageInfoDO info;

	SchoolWebClickListener(CollegeInfoAdapter owner, CollageInfoDO info) {
		this.owner = owner;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		BaoMingApp app = ActivityLauncher.getApp();
		if (app != null && app.requireLogin()) {
			ActivityLauncher.openUrl(String.format(ReqApi.WebApi.JUDGEBMLIST, info.getSchoolName(), info.getSchoolID()));
		}
	}
}
