/*
 * Click handler that fills the SCHOOLABROAD template with the row's school ID and opens the result
 * through ActivityLauncher.openUrl.
 */
package cn.seltenix.app.school.adapter;

import android.view.View;

import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.school.CollageInfoDO;
import cn.seltenix.app.utils.ActivityLauncher;

class SchoolUrlClickListener implements View.OnClickListener {
	CollegeInfoAdapter owner;
	CollageInfoDO info;

	SchoolUrlClickListener(CollegeInfoAdapter owner, CollageInfoDO info) {
		this.owner = owner;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		ActivityLauncher.openUrl(String.format(ReqApi.SchoolApi.SCHOOLABROAD, info.getSchoolID()));
	}
}
