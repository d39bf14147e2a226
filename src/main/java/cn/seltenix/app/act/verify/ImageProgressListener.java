/*
 * Image callback for RzUHeadCameraActivity. Each status is stored as faceCount, and a finished
 * bitmap posts a UI-thread step that closes progress and displays the photo.
 */
package cn.seltenix.app.act.verify;

import android.graphics.Bitmap;

import cn.seltenix.app.callback.ImageCallback;
import cn.seltenix.app.utils.DeviceUtils;

class ImageProgressListener implements ImageCallback {
    final RzUHeadCameraActivity activity;

    ImageProgressListener(RzUHeadCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmap(Bitmap bitmap) {
        // The bitmap argument is not forwarded; ShowHeadResultRunnable reads the activity's
        // photoBitmap.
        DeviceUtils.runOnUiThread(new ShowHeadResultRunnable(this));
    }

    @Override
    public void onStatus(int faceCount) {
        this.activity.faceCount = faceCount;
    }
}
