/*
 * Puts a loaded bitmap into its target ImageView and ignores load failures.
 */
package cn.seltenix.app.act.video;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.seltenix.app.callback2.ImageLoadCallback;

class VideoImageLoadCallback implements ImageLoadCallback {

    final YksVideoCameraActivity activity;

    VideoImageLoadCallback(YksVideoCameraActivity activity) {
        this.activity = activity;
    }

    /**
     * Nothing is shown or logged on failure, so the view keeps whatever it showed before the load
     * started.
     */
    @Override
    public void onImageLoadFailed(ImageView imageView, String imageUri, Exception e) {
    }

    @Override
    public void onImageLoaded(ImageView imageView, Bitmap loadedImage) {
        imageView.setImageBitmap(loadedImage);
    }
}
