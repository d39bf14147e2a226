/*
 * Runs on BackgroundExecutor and decodes the captured image bytes into a bitmap. It rotates the
 * bitmap by the angle FileUtils reads from those bytes and saves it as video_first_frame. It then
 * starts the photo upload, passing the negation of isSnapshotUpload.
 */
package cn.seltenix.app.act.video;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.seltenix.app.utils.file.FileUtils;
import cn.seltenix.app.utils.video.PhotoAttestHelper;

class SaveFirstFrameRunnable implements Runnable {
    final PictureTakenCallback owner;
    final byte[] bytes;

    SaveFirstFrameRunnable(PictureTakenCallback pictureTakenCallback, byte[] bArr2) {
        this.owner = pictureTakenCallback;
        this.bytes = bArr2;
    }

    @Override
    public void run() {

        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        int rotation = FileUtils.saveUserPhotoRotation(bytes);
        if (rotation != 0) {
            Bitmap rotated = FileUtils.rotateBitmap(rotation, bitmap);
            // rotateBitmap may return the same bitmap. The original is recycled only when a new
            // one comes back, so the bitmap that gets saved is not a recycled one.
            if (bitmap != rotated) {
                bitmap.recycle();
                bitmap = rotated;
            }
        }
        String path = FileUtils.saveBitmap(bitmap, "video_first_frame");
        PhotoAttestHelper.startPhotoUpload(owner.activity.paramModel, !owner.activity.isSnapshotUpload, path);
    }
}
