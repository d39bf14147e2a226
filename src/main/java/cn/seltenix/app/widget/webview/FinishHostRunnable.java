/*
 * Finishes the bridge's host when run, but only if the host implements WebViewListener; any other
 * host, or null, is left alone.
 */
package cn.seltenix.app.widget.webview;

class FinishHostRunnable implements Runnable {
    final JavascriptBridge host;

    FinishHostRunnable(JavascriptBridge host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (host.host != null && host.host instanceof WebViewListener) {
            ((WebViewListener) host.host).finish();
        }
    }
}
