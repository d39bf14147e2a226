/*
 * Glide target that passes a loaded bitmap, or a failure, on to an ImageLoadCallback together with
 * the image view and URL it holds. Because Glide reports a failure with only an error drawable, a
 * new exception labelled onLoadFailed stands in. Nothing happens when the callback is null, and
 * displaying the bitmap is left to the callback.
 */
package cn.seltenix.app.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import cn.seltenix.app.callback2.ImageLoadCallback;

final class ImageViewLoadingTarget extends SimpleTarget<Bitmap> {
    final ImageLoadCallback callback;
    final ImageView imageView;
    final String url;

    ImageViewLoadingTarget(ImageLoadCallback callback, ImageView imageView, String url) {
        this.callback = callback;
        this.imageView = imageView;
        this.url = url;
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        if (this.callback != null) {
            this.callback.onImageLoadFailed(this.imageView, this.url, new Exception("onLoadFailed"));
        }
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        if (this.callback != null) {
            this.callback.onImageLoaded(this.imageView, resource);
        }
    }
}
