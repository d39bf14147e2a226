/*
 * Row click handler that opens the V4 school page for the captured SchoolV4Info through
 * SchoolPageOpener, with 2 as the second argument.
 */
package cn.seltenix.app.school.adapter;

import android.view.View;

import cn.seltenix.app.model.school.SchoolV4Info;
import cn.seltenix.app.utils.SchoolPageOpener;

class MySubscribeSchoolClickListener implements View.OnClickListener {
	SchoolV4Info info;
	MySubscribeAdapter adapter;

	MySubscribeSchoolClickListener(MySubscribeAdapter adapter, SchoolV4Info info) {
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		SchoolPageOpener.openSchoolPageV4(info, 2);
	}
}
