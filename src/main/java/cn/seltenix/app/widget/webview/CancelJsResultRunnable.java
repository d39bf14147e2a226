/*
 * Cancels a pending JavaScript dialog result when run; the stored chrome client is not used by
 * run.
 */
package cn.seltenix.app.widget.webview;

import android.webkit.JsResult;

class CancelJsResultRunnable implements Runnable {
    final WebChromeClientImpl owner;

    final JsResult result;

    CancelJsResultRunnable(WebChromeClientImpl owner, JsResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        this.result.cancel();
    }
}
