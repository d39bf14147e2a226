/*
 * Forwards key and value to the bridge host's setLeftButton when the task runs.
 */
package cn.seltenix.app.widget.webview;

class SetLeftButtonTask implements Runnable {
    final JavascriptBridge owner;
    final String key;
    final String value;

    SetLeftButtonTask(JavascriptBridge owner, String key, String value) {
        this.owner = owner;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        // A null host, or one that isn't a WebViewListener, makes run do nothing.
        if ((this.owner.host != null) && (this.owner.host instanceof WebViewListener)) {
            ((WebViewListener) this.owner.host).setLeftButton(this.key, this.value);
        }
    }
}
