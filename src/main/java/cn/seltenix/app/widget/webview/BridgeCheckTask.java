/*
 * Holds a JavascriptBridge; run only tests whether its host is a WebViewListener and keeps the
 * answer in a local.
 */
package cn.seltenix.app.widget.webview;

class BridgeCheckTask implements Runnable {

    final JavascriptBridge bridge;

    BridgeCheckTask(JavascriptBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        boolean t = this.bridge.host instanceof WebViewListener;
    }
}
