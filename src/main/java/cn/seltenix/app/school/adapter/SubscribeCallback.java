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
    public void onSuccess(Long userID, Long schoolID, String startDate) {
        // On success the helper shows its setting dialog for this user, school and start date.
        listener.adapter.subscribeHelper.showSettingDialog(userID, schoolID, startDate);
    }

    @Override
    public void onError(int showTip, String title, int tipType) {
        // Failure details are passed on to the helper unchanged.
        listener.adapter.subscribeHelper.onSubmitFailed(showTip, title, tipType);
    }
}
