package cn.seltenix.app.widget.webview;

class InvokeIntCallbackRunnable implements Runnable {
    final JavascriptBridge owner;
    final int code;

    InvokeIntCallbackRunnable(JavascriptBridge owner, int code) {
        this.owner = owner;
        this.code = code;
    }

    @Override
    public void run() {
        ((WebViewListener) this.owner.host).onCodeResult(this.code);
    }
}
