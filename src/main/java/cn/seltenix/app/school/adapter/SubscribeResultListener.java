package cn.seltenix.app.school.adapter;

import cn.seltenix.app.utils.callbacks.SubscribeHelper;

/**
 * Passes the subscription-state result to the adapter's shared helper. Success opens the settings
 * dialog, and an error goes to its failure handler.
 */
class SubscribeResultListener implements SubscribeHelper.SubscribeListener {
	MySubscribeCallClickListener listener;

	SubscribeResultListener(MySubscribeCallClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onSuccess(Long totalCount, Long subCount, String label) {
		listener.adapter.helper.showSettingDialog(totalCount, subCount, label);
	}

	@Override
	public void onError(int code, String message, int type) {
		listener.adapter.helper.onSubmitFailed(code, message, type);
	}
}
