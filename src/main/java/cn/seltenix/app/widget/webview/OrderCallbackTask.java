/*
 * Opens the order page for orderId, passing callbackUrl, through the bridge's page callback when
 * run.
 */
package cn.seltenix.app.widget.webview;

class OrderCallbackTask implements Runnable {
    final String orderId;
    final String callbackUrl;
    final UserJsBridge host;

    OrderCallbackTask(UserJsBridge host, String orderId, String callbackUrl) {
        this.host = host;
        this.orderId = orderId;
        this.callbackUrl = callbackUrl;
    }

    @Override
    public void run() {
        // A null callback, or one that is not a WebViewListener, makes the run do nothing, so no
        // page opens.
        if (!(this.host.pageCallback instanceof WebViewListener)) return;
        ((WebViewListener) this.host.pageCallback).openOrderPage(this.orderId, this.callbackUrl);
    }
}
