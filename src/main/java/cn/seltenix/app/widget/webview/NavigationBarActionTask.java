/*
 * Runnable that passes a navigation bar style string to the bridge owner's host, but only when
 * that host is a WebViewListener.
 */
package cn.seltenix.app.widget.webview;

class NavigationBarActionTask implements Runnable {
    final JavascriptBridge owner;
    final String style;

    NavigationBarActionTask(JavascriptBridge owner, String style) {
        this.owner = owner;
        this.style = style;
    }

    @Override
    public void run() {
        if (owner.host instanceof WebViewListener) {
            ((WebViewListener) owner.host).setTopBannerStyle(style);
        }
    }
}
