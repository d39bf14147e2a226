package cn.seltenix.app.widget.webview;

/**
 * Passes url to setBackUrl. Skipped when host is null or not a WebViewListener.
 */
class SetBackUrlTask implements Runnable {
    final JavascriptBridge bridge;
    final String url;

    SetBackUrlTask(JavascriptBridge bridge, String url) {
        this.bridge = bridge;
        this.url = url;
    }

    @Override
    public void run() {
        if (this.bridge.host == null || !(this.bridge.host instanceof WebViewListener)) {
            return;
        }
        ((WebViewListener) this.bridge.host).setBackUrl(this.url);
    }
}
