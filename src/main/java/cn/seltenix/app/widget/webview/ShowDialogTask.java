/*
 * Starts a web page share through ShareUtils.shareWebPage with the four stored strings in title,
 * message, okText, cancelText order; unlike ShowDialogWithCallbackTask, it reports no result back
 * to the page.
 */
package cn.seltenix.app.widget.webview;

import cn.seltenix.app.utils.ShareUtils;

class ShowDialogTask implements Runnable {

    final String title;
    final String message;
    final String okText;
    final String cancelText;
    final JavascriptBridge bridge;

    ShowDialogTask(JavascriptBridge bridge, String title, String message, String okText, String cancelText) {
        this.bridge = bridge;
        this.title = title;
        this.message = message;
        this.okText = okText;
        this.cancelText = cancelText;
    }

    @Override
    public void run() {
        ShareUtils.shareWebPage(this.title, this.message, this.okText, this.cancelText);
    }
}
