/*
 * Passes SubscribeHelper's result to the adapter's DialBackAuthHelper through the originating call
 * listener. Success opens the settings dialog with the school, adviser and call values. An error
 * forwards the code, message and request code.
 */
package cn.seltenix.app.school.adapter;

import cn.seltenix.app.utils.callbacks.SubscribeHelper;

class SubscribeResultListener implements SubscribeHelper.SubscribeListener {
	MySubscribeCallClickListener listener;

	SubscribeResultListener(MySubscribeCallClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onSuccess(Long schoolId, Long adviserId, String visualCall) {
		listener.adapter.helper.showSettingDialog(schoolId, adviserId, visualCall);
	}

	@Override
	public void onError(int code, String message, int requestCode) {
		listener.adapter.helper.onSubmitFailed(code, message, requestCode);
	}
}
