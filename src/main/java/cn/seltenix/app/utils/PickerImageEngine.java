/*
 * Feeds the picture picker's image requests to Glide. Plain previews load straight into the view,
 * while folder covers and grid cells are decoded to small squares and center-cropped. The preview
 * request goes through a bitmap CustomTarget, which reports loading state to the picker's callback
 * and picks the view to fill.
 */
package cn.seltenix.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * Loads the picture picker's images through Glide. The picker drops its engine when it closes,
 * so each picker chain hands it one.
 */
public class PickerImageEngine implements ImageEngine {

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * The preview has already shown either imageView or, for a long picture, longImageView; the
     * picture goes into the one shown.
     */
    @Override
    public void loadImage(Context context, String url, final ImageView imageView,
                          final SubsamplingScaleImageView longImageView, final OnImageCompleteCallback callback) {
        // Each outcome that ends the request, a bitmap or a failure, hides the indicator again;
        // onLoadCleared leaves it untouched.
        callback.onShowLoading();
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                callback.onHideLoading();
                // Visibility is read when the bitmap arrives, not when the request starts.
                if (longImageView.getVisibility() == View.VISIBLE) {
                    longImageView.setImage(ImageSource.cachedBitmap(resource));
                } else {
                    imageView.setImageBitmap(resource);
                }
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                callback.onHideLoading();
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        // The image is decoded at 180 by 180 px and center-cropped, so a wide picture loses its
        // left and right edges to fill the square.
        Glide.with(context).load(url).override(180, 180).centerCrop().into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        // Grid cells use the same scheme at 200 by 200 px.
        Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView);
    }
}
