/*
 * Acts on the decoded QR text when the action sheet's single item, index 0, is chosen.
 */
package cn.seltenix.app.widget.webview;

import android.content.Intent;
import android.net.Uri;

import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.widget.dialog.DialogUtil;

class QrResultListener implements DialogUtil.ItemClickListener {
    final QrActionSheetTask owner;
    QrResultListener(QrActionSheetTask owner) { this.owner = owner; }
    @Override
    public void onItemClick(int index, String item) {
        if (index == 0) {
            if (owner.text.startsWith("http://") || owner.text.startsWith("https://")) {
                Intent intent = new Intent(); intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(owner.text)); ActivityLauncher.start(intent);
            } else {
                DialogUtils.showDialog("识别结果", owner.text);
            }
        }
    }
}
