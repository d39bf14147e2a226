/*
 * Listener for TokenRequest's text call that moves both outcomes to the UI thread. A reply goes to
 * ResultNotifier, which still checks for null text, and an error goes to FailNotifier.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.http.ResultListener;
import cn.seltenix.app.utils.DeviceUtils;

class StringResultCallback implements ResultListener {
    final TokenRequest request;
    StringResultCallback(TokenRequest request) {
        this.request = request;
    }

    @Override
    public void onSuccess(String result, int flag) {
        DeviceUtils.runOnUiThread(new ResultNotifier(this, result));
    }

    @Override
    public void onError(int requestId, String msg, int code) {
        DeviceUtils.runOnUiThread(new FailNotifier(this));
    }
}
