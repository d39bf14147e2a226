/*
 * Glide target that forwards a bitmap load result to an ImageLoadCallback, along with the image
 * view and URL it was built with. Glide's failure hook gives only a drawable, so a failure is
 * reported with a new exception whose message is onLoadFailed. A null callback turns both outcomes
 * into no-ops. The target never sets the bitmap on the view itself.
 */
package cn.seltenix.app.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import cn.seltenix.app.callback2.ImageLoadCallback;

final class ImageViewLoadTarget extends SimpleTarget<Bitmap> {
    final ImageLoadCallback callback;
    final ImageView imageView;
    final String url;

    ImageViewLoadTarget(ImageLoadCallback callback, ImageView imageView, String url) {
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
