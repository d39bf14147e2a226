/*
 * Call-button handler. It asks SubscribeHelper for the school's subscribe state and hands the
 * result to a SubscribeResultListener, which forwards it to the adapter's shared
 * DialBackAuthHelper.
 */
package cn.seltenix.app.school.adapter;

import android.view.View;

import cn.seltenix.app.model.school.SchoolV4Info;
import cn.seltenix.app.utils.callbacks.SubscribeHelper;

class MySubscribeCallClickListener implements View.OnClickListener {
	SchoolV4Info info;
	MySubscribeAdapter adapter;

	MySubscribeCallClickListener(MySubscribeAdapter adapter, SchoolV4Info info) {
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		SubscribeHelper.requestSubscribeState(info.getSchoolId(), new SubscribeResultListener(MySubscribeCallClickListener.this));
	}
}
