/*
 * Subscription callback that dials the returned mobile number on success when it has at least
 * three characters. Errors are passed to the DialBackAuthHelper's onSubmitFailed.
 */
package cn.seltenix.app.utils;

import cn.seltenix.app.utils.callbacks.SubscribeHelper;

final class InfoLinkForwarder implements SubscribeHelper.SubscribeListener {
    final DialBackAuthHelper delegate;

    InfoLinkForwarder(DialBackAuthHelper delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onSuccess(Long subscribe, Long userId, String mobile) {
        if (mobile != null && mobile.length() >= 3) DeviceUtils.dialPhone(mobile);
    }

    @Override
    public void onError(int errorCode, String errorDetail, int status) {
        this.delegate.onSubmitFailed(errorCode, errorDetail, status);
    }
}
