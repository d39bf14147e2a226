/*
 * Chrome client for an IWebView: turns page JavaScript alerts and confirms into app dialogs, and
 * forwards load progress and page titles to the web view's listener when one is set.
 */
package cn.seltenix.app.widget.webview;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.seltenix.app.utils.DialogUtils;

class WebChromeClientImpl extends WebChromeClient {
    final IWebView webView;
    WebChromeClientImpl(IWebView webView) { this.webView = webView; }

    @Override public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // An alert always dismisses and clears the loading dialog first, even when no alert dialog
        // is shown afterwards.
        if (webView.loadingDialog != null) { webView.loadingDialog.dismiss(); webView.loadingDialog = null; }
        // Returning true for a null message, a cleared view or a null result tells WebView the
        // alert is handled, so no default dialog appears.
        if (message == null) return true;
        if (webView.cleared) return true;
        if (result == null) return true;
        DialogUtils.showDialog(message, new AlertConfirmTask(this, result));
        return true;
    }

    @Override public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        // With no result the default handling runs; otherwise the confirm and cancel buttons each
        // resolve the result.
        if (result == null) return super.onJsConfirm(view, url, message, result);
        DialogUtils.showDialog("提示", message, "确认", "取消",
            new ConfirmJsResultRunnable(this, result),
            new CancelJsResultRunnable(this, result));
        return true;
    }

    @Override public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Progress as reported by WebView, 0 to 100, reaches the listener only when one is set.
        if (webView.listener != null) webView.listener.onProgress(newProgress);
    }

    @Override public void onReceivedIcon(WebView view, Bitmap icon) {}

    @Override public void onShowCustomView(View view, CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
    }

    @Override public void onReceivedTitle(WebView view, String title) {
        if (webView.listener != null) webView.listener.setTopTitle(title);
    }
}
