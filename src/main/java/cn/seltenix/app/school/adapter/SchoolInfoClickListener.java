/*
 * Row click handler for SchoolListAdapter. It opens the school page for the captured SchoolInfo,
 * with 2 as the second argument.
 */
package cn.seltenix.app.school.adapter;

import android.view.View;

import cn.seltenix.app.model.school.SchoolInfo;
import cn.seltenix.app.utils.SchoolPageOpener;

class SchoolInfoClickListener implements View.OnClickListener {
	SchoolInfo info;
	SchoolListAdapter adapter;

	SchoolInfoClickListener(SchoolListAdapter adapter, SchoolInfo info) {
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		SchoolPageOpener.openSchoolPage(info, 2);
	}
}
