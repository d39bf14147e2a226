/*
 * Runnable that opens the web-page share for the bridge. If callbackId is null or empty, a plain
 * share is used. Otherwise shareWebPageHideChat runs with a DialogCallbackAdapter, so the host's
 * invokeJsCallback receives callbackId when the share completes.
 */
package cn.seltenix.app.widget.webview;

import android.text.TextUtils;

import cn.seltenix.app.utils.ShareUtils;

class ShowShareDialogRunnable implements Runnable {
    final JavascriptBridge owner;
    final String callbackId;
    final String title;
    final String message;
    final String confirmText;
    final String cancelText;

    ShowShareDialogRunnable(JavascriptBridge owner, String callbackId, String title, String message, String confirmText, String cancelText) {
        this.owner = owner;
        this.callbackId = callbackId;
        this.title = title;
        this.message = message;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
    }

    @Override
    public void run() {
        final ShareUtils.ShareCallback callback = TextUtils.isEmpty(this.callbackId) ? null : new DialogCallbackAdapter(this);
        if (callback == null) {
            ShareUtils.shareWebPage(this.title, this.message, this.confirmText, this.cancelText);
        } else {
            ShareUtils.shareWebPageHideChat(this.title, this.message, this.confirmText, this.cancelText, callback);
        }
    }
}
