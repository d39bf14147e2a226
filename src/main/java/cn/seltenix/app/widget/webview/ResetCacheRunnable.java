/*
 * Runnable that calls UpdateChecker.checkUpdate with a null argument; the bridge reference is only
 * stored.
 */
package cn.seltenix.app.widget.webview;

import cn.seltenix.app.utils.callbacks.UpdateChecker;

class ResetCacheRunnable implements Runnable {
    final JavascriptBridge owner;

    ResetCacheRunnable(JavascriptBridge owner) {
    	this.owner = owner;
    }

    @Override
    public void run() {
		UpdateChecker.checkUpdate(null);
	}
}
