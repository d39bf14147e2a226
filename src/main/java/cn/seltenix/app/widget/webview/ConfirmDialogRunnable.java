package cn.seltenix.app.widget.webview;

import com.tencent.smtt.export.external.interfaces.JsResult;

/**
 * Confirms the pending JsResult when run, the same as CustomChromeConfirmRunnable.
 */
class ConfirmDialogRunnable implements Runnable {
    final CustomChromeClient host;
    final JsResult result;

    ConfirmDialogRunnable(CustomChromeClient host, JsResult result) {
        this.host = host;
        this.result = result;
    }

    @Override
    public void run() {
        result.confirm();
    }
}
