package cn.seltenix.app.listener;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Told whether an image loaded into its view.
 */
public interface ImageLoadCallback {
    void onLoadSuccess(ImageView imageView, Bitmap bitmap);

    void onLoadFailed(ImageView imageView, String url, Exception e);
}
