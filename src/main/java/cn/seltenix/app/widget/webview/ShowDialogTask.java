package cn.seltenix.app.widget.webview;

import cn.seltenix.app.utils.ShareUtils;

/**
 * The four strings go to ShareUtils.shareWebPage in constructor order t, m, o, c.
 */
class ShowDialogTask implements Runnable {

    final String title;
    final String message;
    final String okText;
    final String cancelText;
    final JavascriptBridge bridge;

    ShowDialogTask(JavascriptBridge bv, String t, String m, String o, String c) {
        this.bridge = bv;
        this.title = t;
        this.message = m;
        this.okText = o;
        this.cancelText = c;
    }

    @Override
    public void run() {
        ShareUtils.shareWebPage(this.title, this.message, this.okText, this.cancelText);
    }
}
