/*
 * Runnable posted to the UI thread by AppVersionCallback once retries run out, showing the failed
 * version request's error message as a toast.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.utils.DialogUtils;

class ToastAction implements Runnable {
    final AppVersionCallback callback;
    final String message;
    ToastAction(AppVersionCallback callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        DialogUtils.showToast(this.message);
    }
}
