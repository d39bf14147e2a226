/*
 * Saves a bitmap to a file and shares it. Each run posts exactly one UI-thread runnable:
 * ShareFailToast for a null bitmap, ShareSaveFailToast when saving returns null, or
 * ImageSaveDoneTask with the saved path. Each of the three closes the progress dialog.
 */
package cn.seltenix.app.utils;

import android.graphics.Bitmap;

final class ShareBitmapTask implements Runnable {
    final Bitmap bitmap;

    ShareBitmapTask(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (this.bitmap == null) {
            DeviceUtils.runOnUiThread(new ShareFailToast(this));
        } else {
            // bitmap非空，获取当前上下文，保存bitmap并处理保存结果
            String imagePath = BitmapSaver.saveBitmap(DeviceUtils.getCurrentContext(), bitmap, System.currentTimeMillis() + "");
            if (imagePath == null) {
                DeviceUtils.runOnUiThread(new ShareSaveFailToast(this));
            } else {
                // imagePath非空
                DeviceUtils.runOnUiThread(new ImageSaveDoneTask(this, imagePath));
            }
        }
    }
}
