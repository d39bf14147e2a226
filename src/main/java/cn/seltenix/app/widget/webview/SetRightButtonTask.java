/*
 * Holds keyword, layoutUrl and imageUrl until run, then passes them unchanged to setRightButton on
 * the owner bridge's host, acting the same as SetRightButtonStyleTask.
 */
package cn.seltenix.app.widget.webview;

class SetRightButtonTask implements Runnable {
    final JavascriptBridge owner;
    final String keyword;
    final String layoutUrl;
    final String imageUrl;

    SetRightButtonTask(JavascriptBridge owner, String keyword, String layoutUrl, String imageUrl) {
        this.owner = owner;
        this.keyword = keyword;
        this.layoutUrl = layoutUrl;
        this.imageUrl = imageUrl;
    }

    @Override
    public void run() {
        // Without a WebViewListener host, run does nothing.
        if (owner.host != null && owner.host instanceof WebViewListener) {
            ((WebViewListener) owner.host).setRightButton(keyword, layoutUrl, imageUrl);
        }
    }
}
