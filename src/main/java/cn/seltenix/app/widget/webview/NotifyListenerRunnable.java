package cn.seltenix.app.widget.webview;

class NotifyListenerRunnable implements Runnable {
    final JavascriptBridge owner;

    NotifyListenerRunnable(JavascriptBridge owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ((WebViewListener) this.owner.host).checkLocationPermission();
    }

}
