/*
 * Handles the pick from the QR action sheet: on the first item it either opens the decoded text as
 * a web link or shows it in a dialog.
 */
package cn.seltenix.app.widget.webview;

import android.content.Intent;
import android.net.Uri;

import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.widget.dialog.DialogUtil;

class QrResultCallback implements DialogUtil.ItemClickListener {
    final TX5QrActionSheetTask sheetTask;

    QrResultCallback(TX5QrActionSheetTask qrActionSheetTask2) {
        this.sheetTask = qrActionSheetTask2;
    }

    @Override
    public void onItemClick(int index, String item) {
        // Other indices do nothing; the sheet built by TX5QrActionSheetTask has one item, at index
        // 0.
        if (index == 0) {
            if (!this.sheetTask.text.startsWith("http://") && !this.sheetTask.text.startsWith("https://")) {
                DialogUtils.showDialog("\u8bc6\u522b\u7ed3\u679c", this.sheetTask.text);
            } else {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(this.sheetTask.text));
                ActivityLauncher.startActivity(intent);
            }
        }
    }
}
