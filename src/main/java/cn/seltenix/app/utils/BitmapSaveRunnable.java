package cn.seltenix.app.utils;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Saves the bitmap to a file and shares it on the UI thread
 */
final class BitmapSaveRunnable implements Runnable {
    BitmapSaveRunnable(Bitmap srcBitmap) {
        bitmap = srcBitmap;
    }
    
    @Override
    public void run() {
        // Every outcome is posted to the UI thread. A null bitmap posts ShareFailRunnable, a
        // failed save posts SaveFailShareToastRunnable, and a saved path is shared.
        if(bitmap == null){
            DeviceUtils.runOnUiThread(new ShareFailRunnable(this));
        }
        else {
            // 3.保存bitmap图片
            Context context = DeviceUtils.getCurrentContext();
            // The file name is the current time in ms, so saves in different milliseconds get
            // distinct names.
            String finalPath = BitmapSaver.saveBitmap(context, bitmap, "" + System.currentTimeMillis());
            // 4.分享
            if (finalPath == null) {
                DeviceUtils.runOnUiThread(new SaveFailShareToastRunnable(this));
            } else {
                // 关闭转圈
                DeviceUtils.runOnUiThread(new ShareImageRunnable(this, finalPath));
            }
        }
    }

    final Bitmap bitmap;
}
