package cn.seltenix.app.widget.webview;

/**
 * owner.host must implement WebViewListener, or the cast throws ClassCastException.
 */
class DelayedGaCallTask implements Runnable {
    final JavascriptBridge owner;
    final boolean flagA, flagB;
    final int count;
    DelayedGaCallTask(JavascriptBridge ja, boolean e, boolean m, int c) { this.owner = ja; this.flagA = e; this.flagB = m; this.count = c; }
    @Override
    public void run() {
        ((WebViewListener) owner.host).updateTopBar(flagA, flagB, count);
    }
}
