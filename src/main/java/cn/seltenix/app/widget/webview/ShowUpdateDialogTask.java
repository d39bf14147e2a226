/*
 * Runnable that shows the UpdateChecker update dialog with the stored enabled flag, title and
 * message, passing null as its last argument.
 */
package cn.seltenix.app.widget.webview;

import cn.seltenix.app.utils.callbacks.UpdateChecker;

class ShowUpdateDialogTask implements Runnable {
    final JavascriptBridge owner;
    final boolean enabled;
    final String title;
    final String message;
    ShowUpdateDialogTask(JavascriptBridge owner, boolean enabled, String title, String message) { this.owner = owner; this.enabled = enabled; this.title = title; this.message = message; }
    @Override
    public void run() {
        UpdateChecker.showUpdateDialog(enabled, title, message, null);
    }
}
