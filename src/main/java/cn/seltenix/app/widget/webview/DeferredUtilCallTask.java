package cn.seltenix.app.widget.webview;

import cn.seltenix.app.utils.callbacks.UpdateChecker;

/**
 * Shows the update dialog from a posted Runnable, passing enabled, title and message through
 * unchanged.
 */
class DeferredUtilCallTask implements Runnable {
    final JavascriptBridge owner;
    final boolean enabled;
    final String title;
    final String message;
    DeferredUtilCallTask(JavascriptBridge ja, boolean e, String t, String m) { this.owner = ja; this.enabled = e; this.title = t; this.message = m; }
    @Override
    public void run() {
        // The last argument is always null here.
        UpdateChecker.showUpdateDialog(enabled, title, message, null);
    }
}
