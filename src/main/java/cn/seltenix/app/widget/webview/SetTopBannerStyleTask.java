/*
 * Carries one style string from the bridge to its host; a null host also fails the instanceof test
 * at run time, so it is skipped the same way.
 */
package cn.seltenix.app.widget.webview;

/**
 * Forwards data to setTopBannerStyle. Ignored unless host is a WebViewListener.
 */
class SetTopBannerStyleTask implements Runnable {

    final String data;
    final JavascriptBridge bridge;

    SetTopBannerStyleTask(JavascriptBridge bridge, String data) {
        this.bridge = bridge;
        this.data = data;
    }

    @Override
    public void run() {
        if (!(this.bridge.host instanceof WebViewListener)) return;
        ((WebViewListener) this.bridge.host).setTopBannerStyle(this.data);
    }
}
