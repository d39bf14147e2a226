package cn.seltenix.app.act.verify;

import android.graphics.Bitmap;

import cn.seltenix.app.utils.file.FileUtils;

/**
 * Runnable that saves a Bitmap as a jpg file and stores its path on RzCameraActivity
 */
class BitmapSaveTask implements Runnable {
    final RzCameraActivity activity;
    final Bitmap bitmap;

    BitmapSaveTask(RzCameraActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // fileName must be set before this runs; the file is saved as "<fileName>.jpg".
        String imageName = activity.fileName + ".jpg";
        // Written from whatever thread runs the task, so readers see the path only after run has
        // finished.
        activity.filePath = FileUtils.saveBitmap(bitmap, imageName);
    }
}
