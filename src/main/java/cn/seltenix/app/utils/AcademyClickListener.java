/*
 * Click handler that records a home-page click with the given key and the first item's resource
 * URL, then routes that same URL through the app's link handler.
 */
package cn.seltenix.app.utils;

import android.view.View;

import cn.seltenix.app.model.index.IndexRecAcademysInfo;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

import java.util.List;

final
class AcademyClickListener implements View.OnClickListener {
	final String key;
	final List list;

	AcademyClickListener(String key, List list) {
		this.key = key;
		this.list = list;
	}
	@Override
	public void onClick(View v) {
		// Only the first list element is read, and it must be an IndexRecAcademysInfo for the cast
		// to succeed.
		AnalyticsHelper.trackShow("main_index_onclick", key, ((IndexRecAcademysInfo) list.get(0)).getResUrl());
		YksLinkRouter.handleHttpLink(((IndexRecAcademysInfo) list.get(0)).getResUrl());
	}
}
