/*
 * Shows a dialog saying recording stopped because an external device was connected; the dialog's
 * callback does nothing.
 */
package cn.seltenix.app.act.video;

import cn.seltenix.app.utils.DialogUtils;

class ExternalDeviceDialogRunnable implements Runnable {

    final YksVideoCameraActivity activity;

    ExternalDeviceDialogRunnable(YksVideoCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DialogUtils.showDialog("检测到有外部设备接入，录制终止", new EmptyDialogCallback(this));
    }
}
