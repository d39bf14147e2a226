/*
 * Defers a right-button update from a JavascriptBridge: the three strings captured at construction
 * reach the listener unchanged, and only when run is called.
 */
package cn.seltenix.app.widget.webview;

/**
 * Carries keyword, layoutUrl and imageUrl to the bridge host's setRightButton when run.
 */
class SetRightButtonStyleTask implements Runnable {
    final JavascriptBridge host;
    final String keyword;
    final String layoutUrl;
    final String imageUrl;

    SetRightButtonStyleTask(JavascriptBridge host, String keyword, String layoutUrl, String imageUrl) {
        this.host = host;
        this.keyword = keyword;
        this.layoutUrl = layoutUrl;
        this.imageUrl = imageUrl;
    }

    @Override
    public void run() {
        // A null host, or one that is not a WebViewListener, leaves the button untouched.
        if (host.host != null && host.host instanceof WebViewListener) {
            ((WebViewListener) host.host).setRightButton(keyword, layoutUrl, imageUrl);
        }
    }
}
