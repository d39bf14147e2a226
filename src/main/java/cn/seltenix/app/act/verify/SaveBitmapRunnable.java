/*
 * Saves the given bitmap under fileName plus ".jpg" through FileUtils and stores the returned path
 * in CameraResultActivity.imagePath.
 */
package cn.seltenix.app.act.verify;

import android.graphics.Bitmap;

import cn.seltenix.app.utils.file.FileUtils;

class SaveBitmapRunnable implements Runnable {
    final CameraResultActivity activity;
    final Bitmap bitmap;

    SaveBitmapRunnable(CameraResultActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        String name = this.activity.fileName + ".jpg";
        // imagePath holds the new value only after run completes, so readers on other threads must
        // wait for it.
        this.activity.imagePath = FileUtils.saveBitmap(this.bitmap, name);
    }
}
