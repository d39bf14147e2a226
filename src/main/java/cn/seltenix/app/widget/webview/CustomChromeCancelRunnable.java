/*
 * Answers a pending JavaScript dialog by cancelling its JsResult when run, so the page sees the
 * dialog as declined.
 */
package cn.seltenix.app.widget.webview;

import com.tencent.smtt.export.external.interfaces.JsResult;

class CustomChromeCancelRunnable implements Runnable {
    final CustomChromeClient host;
    final JsResult result;

    CustomChromeCancelRunnable(CustomChromeClient host, JsResult result) {
        this.host = host;
        this.result = result;
    }

    @Override
    public void run() {
        result.cancel();
    }
}
