package cn.seltenix.app.widget.webview;

/**
 * Forwards index to shareWithScreenShot. host must be a WebViewListener, since the cast is unchecked.
 */
class ShareWithScreenShotTask implements Runnable {

    final int index;
    final JavascriptBridge bridge;

    ShareWithScreenShotTask(JavascriptBridge bridge, int index) {
        this.bridge = bridge;
        this.index = index;
    }

    @Override
    public void run() {
        ((WebViewListener) this.bridge.host).shareWithScreenShot(this.index);
    }
}
