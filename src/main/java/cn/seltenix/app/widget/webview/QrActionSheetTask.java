/*
 * Posted to the UI thread by QrDecodeTask; shows a one-item action sheet whose selection passes
 * the decoded text to QrResultListener.
 */
package cn.seltenix.app.widget.webview;

import cn.seltenix.app.utils.DialogUtils;

/** 显示识别二维码的操作菜单 */
class QrActionSheetTask implements Runnable {
    final QrDecodeTask owner;
    final String text;
    QrActionSheetTask(QrDecodeTask owner, String text) { this.owner = owner; this.text = text; }
    @Override
    public void run() {
        DialogUtils.actionSheet(null, new String[] { "设别图片二维码" }, new QrResultListener(this));
    }
}
