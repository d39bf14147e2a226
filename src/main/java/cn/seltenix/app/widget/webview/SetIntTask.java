package cn.seltenix.app.widget.webview;

/**
 * Forwards index to onCodeResult. host must be a WebViewListener, since the cast is unchecked.
 */
class SetIntTask implements Runnable {

    final int index;
    final JavascriptBridge bridge;

    SetIntTask(JavascriptBridge bv, int i) {
        this.bridge = bv;
        this.index = i;
    }

    @Override
    public void run() {
        ((WebViewListener) this.bridge.host).onCodeResult(this.index);
    }
}
