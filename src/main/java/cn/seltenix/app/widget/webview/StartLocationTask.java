package cn.seltenix.app.widget.webview;

/**
 * Calls checkLocationPermission on the host's listener; host.host must be a WebViewListener or the cast
 * throws.
 */
class StartLocationTask implements Runnable {
    final JavascriptBridge host;

    StartLocationTask(JavascriptBridge host) {
        this.host = host;
    }

    @Override
    public void run() {
        ((WebViewListener) this.host.host).checkLocationPermission();
    }
}
