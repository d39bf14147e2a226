/*
 * Answers a pending JavaScript dialog by confirming its JsResult when run, giving the page the
 * positive answer, the counterpart of CustomChromeCancelRunnable.
 */
package cn.seltenix.app.widget.webview;

import com.tencent.smtt.export.external.interfaces.JsResult;

class CustomChromeConfirmRunnable implements Runnable {
    final CustomChromeClient host;
    final JsResult result;

    CustomChromeConfirmRunnable(CustomChromeClient host, JsResult result) {
        this.host = host;
        this.result = result;
    }

    @Override
    public void run() {
        result.confirm();
    }
}
