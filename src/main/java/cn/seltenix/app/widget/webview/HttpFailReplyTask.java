/*
 * Reports a failed HTTP request to the page by loading a javascript: URL into the host listener.
 */
package cn.seltenix.app.widget.webview;

class HttpFailReplyTask implements Runnable {
    final int code;
    final HttpReqResponder owner;

    HttpFailReplyTask(HttpReqResponder owner, int code) {
        this.owner = owner;
        this.code = code;
    }

    @Override
    public void run() {
        // The code arrives quoted as text, so 404 gives httpReqFail('404').
        String callback = "javascript:httpReqFail('" + this.code + "')";
        ((WebViewListener) this.owner.bridge.pageBridge.host).loadUrl(callback);
    }
}
