package cn.seltenix.app.widget.webview;

/**
 * Reads host.pageCallback, not a bridge host. Does nothing unless pageCallback is a
 * WebViewListener.
 */
class DispatchTwoStringTask implements Runnable {
    final String key;
    final String value;
    final UserJsBridge host;

    DispatchTwoStringTask(UserJsBridge host, String k, String v) {
        this.host = host;
        this.key = k;
        this.value = v;
    }

    @Override
    public void run() {
        if (!(this.host.pageCallback instanceof WebViewListener)) return;
        ((WebViewListener) this.host.pageCallback).openOrderPage(this.key, this.value);
    }
}
