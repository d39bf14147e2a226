/*
 * Action for the permission dialog from the image view's long press. run() opens the app's
 * settings screen through DeviceUtils.
 */
package cn.seltenix.app.widget.audio;

import cn.seltenix.app.utils.DeviceUtils;

class ImagePermissionSettingsRunnable implements Runnable {
    final AudioRecordImageLongClickListener longClickListener;

    ImagePermissionSettingsRunnable(AudioRecordImageLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    public void run() {
        DeviceUtils.openAppSettings();
    }
}
