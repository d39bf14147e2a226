/*
 * Cancel listener tied to an IWebView; its onCancel takes no action when the dialog is cancelled.
 */
package cn.seltenix.app.widget.webview;

import android.content.DialogInterface;

/** 取消事件监听 */
class CancelListener implements DialogInterface.OnCancelListener {
    final IWebView webView;
    CancelListener(IWebView webView) { this.webView = webView; }
    @Override
    public void onCancel(DialogInterface d) { }
}
