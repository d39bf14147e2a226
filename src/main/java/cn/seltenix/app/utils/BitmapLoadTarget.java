package cn.seltenix.app.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

import cn.seltenix.app.callback2.ImageLoadCallback;

/**
 * Shows the placeholder, the loaded bitmap or the error image in the ImageView, and reports the
 * result to the callback (which may be null).
 */
final class BitmapLoadTarget extends BitmapImageViewTarget {
    final ImageLoadCallback callback;
    final String url;

    BitmapLoadTarget(ImageLoadCallback callback, ImageView imageView, String url) {
        super(imageView);
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        super.onResourceReady(resource, transition);
        if (callback != null) {
            callback.onImageLoaded(getView(), resource);
        }
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        if (callback != null) {
            callback.onImageLoadFailed(getView(), url, new Exception("onLoadFailed"));
        }
    }
}
