/*
 * Runnable that casts the bridge's callback to WebViewListener and calls startRpVerify; a callback
 * of another type makes the cast throw.
 */
package cn.seltenix.app.widget.webview;

class RpVerifyTask implements Runnable {
    final VideoJsBridge outer;

    RpVerifyTask(VideoJsBridge outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        ((WebViewListener) this.outer.callback).startRpVerify();
    }
}
