package cn.seltenix.app.widget.webview;

/**
 * Passes both visibility flags to updateTopBar with a fixed 1. host must be a WebViewListener,
 * because the cast is unchecked.
 */
class SetStatusTask implements Runnable {

    final boolean leftVisible;
    final boolean rightVisible;
    final JavascriptBridge bridge;

    SetStatusTask(JavascriptBridge bv, boolean b, boolean b1) {
        this.bridge = bv;
        this.leftVisible = b;
        this.rightVisible = b1;
    }

    @Override
    public void run() {
        ((WebViewListener) this.bridge.host).updateTopBar(this.leftVisible, this.rightVisible, 1);
    }
}
