package cn.seltenix.app.widget.webview;

class BridgeCheckTask implements Runnable {

    final JavascriptBridge bridge;

    BridgeCheckTask(JavascriptBridge bv) {
        this.bridge = bv;
    }

    @Override
    public void run() {
        boolean t = this.bridge.host instanceof WebViewListener;
    }
}
