/*
 * Runnable that shows a one-item action sheet with no title; QrResultCallback reads this task's
 * text field when that item is tapped.
 */
package cn.seltenix.app.widget.webview;

import cn.seltenix.app.utils.DialogUtils;

class TX5QrActionSheetTask implements Runnable {
    final TX5QrDecodeTask decodeTask;
    final String text;

    TX5QrActionSheetTask(TX5QrDecodeTask qrDecodeTask, String text) {
        this.decodeTask = qrDecodeTask;
        this.text = text;
    }

    @Override
    public void run() {
        DialogUtils.actionSheet(null, new String[]{"\u8bbe\u522b\u56fe\u7247\u4e8c\u7ef4\u7801"}, new QrResultCallback(this));
    }
}
