package cn.seltenix.app.school.adapter;

import cn.seltenix.app.utils.callbacks.SubscribeHelper;

/**
 * Passes the subscribe-state result to the adapter's shared helper, which it reaches through the
 * click listener that made the request.
 */
class SubscribeCallback implements SubscribeHelper.SubscribeListener {

    final SubscribeClickListener listener;

    SubscribeCallback(SubscribeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Long schoolId, Long adviserId, String visualCall) {
        // On success the helper shows its setting dialog for this school, adviser and call number.
        listener.adapter.subscribeHelper.showSettingDialog(schoolId, adviserId, visualCall);
    }

    @Override
    public void onError(int code, String message, int requestCode) {
        // Failure details are passed on to the helper unchanged.
        listener.adapter.subscribeHelper.onSubmitFailed(code, message, requestCode);
    }
}
