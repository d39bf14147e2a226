/*
 * Subscription callback that forwards success, with the subscription, user id and mobile, to the
 * DialBackAuthHelper's showSettingDialog. Errors go to its onSubmitFailed.
 */
package cn.seltenix.app.utils;

import cn.seltenix.app.utils.callbacks.SubscribeHelper;

final class RecordForwarder implements SubscribeHelper.SubscribeListener {
    final DialBackAuthHelper delegate;

    RecordForwarder(DialBackAuthHelper delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onSuccess(Long subscribe, Long userId, String mobile) {
        delegate.showSettingDialog(subscribe, userId, mobile);
    }

    @Override
    public void onError(int errorCode, String errorDetail, int status) {
        delegate.onSubmitFailed(errorCode, errorDetail, status);
    }
}
