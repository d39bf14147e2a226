/*
 * Runnable handed to a dialog; running it confirms the pending JavaScript alert result so the page
 * can continue.
 */
package cn.seltenix.app.widget.webview;

import android.webkit.JsResult;

/** 确认 JS alert 结果 */
class AlertConfirmTask implements Runnable {
    final WebChromeClientImpl chromeClient;
    final JsResult result;
    AlertConfirmTask(WebChromeClientImpl chromeClient, JsResult result) { this.chromeClient = chromeClient; this.result = result; }
    @Override
    public void run() { result.confirm(); }
}
