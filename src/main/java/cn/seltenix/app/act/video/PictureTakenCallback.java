/*
 * Receives a camera still and hands its bytes to SaveFirstFrameRunnable on BackgroundExecutor.
 * When stopAfter is set, it reopens the camera afterwards.
 */
package cn.seltenix.app.act.video;

import android.hardware.Camera;

import cn.seltenix.app.core.BackgroundExecutor;

class PictureTakenCallback implements Camera.PictureCallback {
    final YksVideoCameraActivity activity;
    final boolean stopAfter;

    PictureTakenCallback(YksVideoCameraActivity yksVideoCameraActivity, boolean stopAfter) {
        this.activity = yksVideoCameraActivity;
        this.stopAfter = stopAfter;
    }

    @Override
    public void onPictureTaken(byte[] bArr, Camera camera) {
        try {
            // Empty data saves nothing, but still reopens the camera when stopAfter is set.
            if (bArr == null || bArr.length == 0) {
                if (stopAfter) {
                    activity.openCamera();
                }
                return;
            }
            // isPlayingTip acts as a one-shot flag: the first non-empty picture sets it and later
            // pictures are dropped. StopIfNotSavingRunnable also checks this flag.
            if (activity.isPlayingTip) {
                return;
            }
            activity.isPlayingTip = true;
            BackgroundExecutor.execute(new SaveFirstFrameRunnable(this, bArr));

            if (stopAfter) {
                activity.openCamera();
            }
        } catch (Exception e) {
        }
    }
}
