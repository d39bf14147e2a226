/*
 * Callback pair through which an image load reports an integer status and, separately, the
 * resulting Bitmap.
 */
package cn.seltenix.app.callback;

import android.graphics.Bitmap;

public interface ImageCallback {
    void onStatus(int status);
    void onBitmap(Bitmap bitmap);
}
