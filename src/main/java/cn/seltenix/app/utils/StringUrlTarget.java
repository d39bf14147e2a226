/*
 * Glide target with a fixed width and height that reports a bitmap result to an ImageLoadCallback
 * tracked only by URL. It holds no view, so both callback methods receive null for the image view
 * and must handle that. A null callback ignores the result.
 */
package cn.seltenix.app.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import cn.seltenix.app.callback2.ImageLoadCallback;

final class StringUrlTarget extends SimpleTarget<Bitmap> {
    final ImageLoadCallback callback;
    final String url;

    StringUrlTarget(int width, int height, ImageLoadCallback callback, String url) {
        super(width, height);
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        if (this.callback != null) {
            this.callback.onImageLoadFailed(null, this.url, new Exception("onLoadFailed"));
        }
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        if (this.callback != null) {
            this.callback.onImageLoaded(null, resource);
        }
    }
}
