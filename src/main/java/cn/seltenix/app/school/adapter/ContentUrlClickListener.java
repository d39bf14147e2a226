/*
 * Click handler that passes the captured row's content URL to the HTTP link router. Each bound row
 * gets its own instance, so the URL always matches that row.
 */
package cn.seltenix.app.school.adapter;

import android.view.View;

import cn.seltenix.app.model.school.CollageInfoDO;
import cn.seltenix.app.utils.YksLinkRouter;

class ContentUrlClickListener implements View.OnClickListener {
	CollegeInfoAdapter owner;
	CollageInfoDO info;

	ContentUrlClickListener(CollegeInfoAdapter owner, CollageInfoDO info) {
		this.owner = owner;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		YksLinkRouter.handleHttpLink(info.getInfoContentUrl());
	}
}
