/*
 * Item listener for the about page icon dialog: choosing the first item saves the app download
 * image resource through QrCodeUtils.
 */
package cn.seltenix.app.act.other;

import cn.seltenix.app.R;
import cn.seltenix.app.utils.QrCodeUtils;
import cn.seltenix.app.widget.dialog.DialogUtil;

class DownloadIconCallback implements DialogUtil.ItemClickListener {

    final AboutUsActivity activity;

    DownloadIconCallback(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, String text) {
        // Only position 0 has an action; every other position is ignored.
        if (position == 0) {
            QrCodeUtils.saveResourceImage(R.mipmap.ic_app_download);
            return;
        }
    }
}
