/*
 * Starts a web page share through ShareUtils.shareWebPageHideChat with the four stored strings and
 * a ShowDialogCallback built on this task.
 */
package cn.seltenix.app.widget.webview;

import cn.seltenix.app.utils.ShareUtils;

class ShowDialogWithCallbackTask implements Runnable {

    /**
     * Callback id that ShowDialogCallback passes to invokeJsCallback when the share completes.
     */
    final String id;
    final String title;
    final String message;
    final String okText;
    final String cancelText;
    final JavascriptBridge bridge;

    ShowDialogWithCallbackTask(JavascriptBridge bridge, String title, String message, String okText, String cancelText, String id) {
        this.bridge = bridge;
        this.title = title;
        this.message = message;
        this.okText = okText;
        this.cancelText = cancelText;
        this.id = id;
    }

    @Override
    public void run() {
        ShareUtils.shareWebPageHideChat(this.title, this.message, this.okText, this.cancelText, new ShowDialogCallback(this));
    }
}
