/*
 * Runnable holding a PhotoPicker that shows the progress dialog through DialogUtils.
 */
package cn.seltenix.app.widget.webview;

import cn.seltenix.app.utils.DialogUtils;

class ShowProgressTask implements Runnable {

    final PhotoPicker host;

    ShowProgressTask(PhotoPicker photoPicker3) {
        this.host = photoPicker3;
    }

    @Override
    public void run() {
        DialogUtils.showProgressDialog();
    }
}
