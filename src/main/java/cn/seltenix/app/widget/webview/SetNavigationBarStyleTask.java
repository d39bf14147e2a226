package cn.seltenix.app.widget.webview;

/**
 * Forwards message to setTopBannerStyle. Ignored unless host is a WebViewListener, which is also false
 * when host is null.
 */
class SetNavigationBarStyleTask implements Runnable {

    final String message;
    final JavascriptBridge bridge;

    SetNavigationBarStyleTask(JavascriptBridge bridge, String data) {
        this.bridge = bridge;
        this.message = data;
    }

    @Override
    public void run() {
        if (!(this.bridge.host instanceof WebViewListener)) return;
        ((WebViewListener) this.bridge.host).setTopBannerStyle(this.message);
    }
}
