package cn.seltenix.app.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import cn.seltenix.app.callback2.AdInfoCallback;
import cn.seltenix.app.callback2.ValueCallback;
import cn.seltenix.app.model.AdInfo;

/**
 * Receives the pop-up ad chosen by the server (place type 2), loads its picture and then either
 * shows it in the ad dialog or puts it into the given ImageView. The callback gets the ad that was
 * shown, or null when there is no ad or it could not be shown.
 */
class AdLoadListener implements AdInfoCallback {
    final ValueCallback callback;
    final ImageView imageView;
    final boolean dialog;
    final Activity activity;

    AdLoadListener(ValueCallback callback, ImageView imageView, boolean dialog, Activity activity) {
        this.callback = callback;
        this.imageView = imageView;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(final AdInfo ad) {
        String url = ad == null ? null : ad.getAdvertiseUrl();
        if (url == null || url.trim().length() == 0 || ImageLoader.isActivityDestroyed(activity)) {
            report(null);
            return;
        }
        Glide.with(activity).asBitmap().load(url.trim()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                if (dialog) {
                    boolean fullScreen = ad.getShowType() != null && ad.getShowType() == 1;
                    report(AdUtils.showAdDialog(ad, bitmap, fullScreen) ? ad : null);
                } else {
                    imageView.setImageBitmap(bitmap);
                    imageView.setOnClickListener(new AdClickListener(ad));
                    report(ad);
                }
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                report(null);
            }
        });
    }

    private void report(AdInfo shown) {
        if (callback != null) {
            callback.onValue(shown);
        }
    }
}
