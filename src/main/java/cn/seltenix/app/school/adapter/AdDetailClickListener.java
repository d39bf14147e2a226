package cn.seltenix.app.school.adapter;

import android.view.View;

import cn.seltenix.app.model.school.CollageInfoDO;
import cn.seltenix.app.utils.YksLinkRouter;

/**
 * A tap on the centre ad opens the banner's link (kept in the row's content URL).
 */
class AdDetailClickListener implements View.OnClickListener {
	CollegeInfoAdapter owner;
	CollageInfoDO info;

	AdDetailClickListener(CollegeInfoAdapter owner, CollageInfoDO info) {
		this.owner = owner;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		YksLinkRouter.handleHttpLink(info.getInfoContentUrl());
	}
}
