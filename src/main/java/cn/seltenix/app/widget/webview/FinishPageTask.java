/*
 * Calls finish on the bridge host, returning early when the host is null or not a WebViewListener.
 */
package cn.seltenix.app.widget.webview;

class FinishPageTask implements Runnable {

    final JavascriptBridge bridge;

    FinishPageTask(JavascriptBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        if (this.bridge.host == null) return;
        if (!(this.bridge.host instanceof WebViewListener)) return;
        ((WebViewListener) this.bridge.host).finish();
    }
}
