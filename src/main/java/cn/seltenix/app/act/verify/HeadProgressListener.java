/*
 * Image callback for RzUHeadCameraActivity. Status reports are stored as faceCount, and a finished
 * bitmap triggers a UI-thread step that closes progress and shows the photo.
 */
package cn.seltenix.app.act.verify;

import android.graphics.Bitmap;

import cn.seltenix.app.callback.ImageCallback;
import cn.seltenix.app.utils.DeviceUtils;

class HeadProgressListener implements ImageCallback {
    final RzUHeadCameraActivity activity;

    HeadProgressListener(RzUHeadCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmap(Bitmap bitmap) {
        // The bitmap argument is not forwarded; the shown image is the activity's own photoBitmap.
        DeviceUtils.runOnUiThread(new ShowHeadResultCallbackRunnable(this));
    }

    @Override
    public void onStatus(int status) {
        this.activity.faceCount = status;
    }
}
