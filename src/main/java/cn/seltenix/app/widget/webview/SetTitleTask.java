/*
 * Sets the top bar title by calling setTopTitle on the bridge host, and skips the call when the
 * host is null or not a WebViewListener.
 */
package cn.seltenix.app.widget.webview;

class SetTitleTask implements Runnable {

    final String title;
    final JavascriptBridge bridge;

    SetTitleTask(JavascriptBridge bridge, String title) {
        this.bridge = bridge;
        this.title = title;
    }

    @Override
    public void run() {
        if (this.bridge.host == null) return;
        if (!(this.bridge.host instanceof WebViewListener)) return;
        ((WebViewListener) this.bridge.host).setTopTitle(this.title);
    }
}
