/*
 * Asks the bridge host to check location permission; host must be a WebViewListener or the cast
 * throws.
 */
package cn.seltenix.app.widget.webview;

class StartLocationActionTask implements Runnable {
    final JavascriptBridge owner;

    StartLocationActionTask(JavascriptBridge owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ((WebViewListener) this.owner.host).checkLocationPermission();
    }

}
