/*
 * Casts the bridge's host to WebViewListener and asks it to share with a screenshot under the
 * stored code.
 */
package cn.seltenix.app.widget.webview;

class GoShareActionTask implements Runnable {
    final JavascriptBridge owner;
    final int code;

    GoShareActionTask(JavascriptBridge owner, int code) {
        this.owner = owner;
        this.code = code;
    }

    @Override
    public void run() {
        ((WebViewListener) this.owner.host).shareWithScreenShot(this.code);
    }
}
