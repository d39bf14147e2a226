package cn.seltenix.app.act;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import cn.seltenix.app.callback2.ImageLoadCallback;

/**
 * Puts the loaded picture of the minimalist mode into its view.
 */
class BitmapImageLoader implements ImageLoadCallback {
    final MinimalistModeActivity activity;
    final ImageView imageView;

    BitmapImageLoader(MinimalistModeActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onImageLoaded(ImageView view, Bitmap bitmap) {
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageBitmap(bitmap);
    }

    /**
     * The loader has already put its error placeholder into the view.
     */
    @Override
    public void onImageLoadFailed(ImageView view, String url, Exception e) {
        imageView.setVisibility(View.VISIBLE);
    }
}
