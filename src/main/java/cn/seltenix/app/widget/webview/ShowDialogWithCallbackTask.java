package cn.seltenix.app.widget.webview;

import cn.seltenix.app.utils.ShareUtils;

/**
 * Like ShowDialogTask but uses shareWebPageHideChat. Completion reports id back to the page via
 * ShowDialogCallback.
 */
class ShowDialogWithCallbackTask implements Runnable {

    final String id;
    final String title;
    final String message;
    final String okText;
    final String cancelText;
    final JavascriptBridge bridge;

    ShowDialogWithCallbackTask(JavascriptBridge bv, String t, String m, String o, String c, String d) {
        this.bridge = bv;
        this.title = t;
        this.message = m;
        this.okText = o;
        this.cancelText = c;
        this.id = d;
    }

    @Override
    public void run() {
        ShareUtils.shareWebPageHideChat(this.title, this.message, this.okText, this.cancelText, new ShowDialogCallback(this));
    }
}
