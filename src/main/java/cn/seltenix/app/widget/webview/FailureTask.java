package cn.seltenix.app.widget.webview;

class FailureTask implements Runnable {
    final JavascriptBridge owner;
    final String path;

    FailureTask(JavascriptBridge owner, String path) {
        this.owner = owner;
        this.path = path;
    }

    @Override
    public void run() {
        // Does nothing unless owner.host is a WebViewListener.
        if (owner.host instanceof WebViewListener) {
            ((WebViewListener) owner.host).setTopBannerStyle(path);
        }
    }
}
