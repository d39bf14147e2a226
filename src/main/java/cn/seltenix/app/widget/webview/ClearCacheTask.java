/*
 * Runnable that starts an update check through UpdateChecker.checkUpdate, passing null, each time
 * it runs.
 */
package cn.seltenix.app.widget.webview;

import cn.seltenix.app.utils.callbacks.UpdateChecker;

class ClearCacheTask implements Runnable {
    final JavascriptBridge host;

    ClearCacheTask(JavascriptBridge host) {
        this.host = host;
    }

    @Override
    public void run() {
        UpdateChecker.checkUpdate(null);
    }
}
