/*
 * Finishes the AdDisplayHandler flow once the ad image resolves, reading the callback, the launch
 * flag and the context from that owner.
 */
package cn.seltenix.app.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.seltenix.app.callback2.ImageLoadCallback;
import cn.seltenix.app.model.AdInfo;

class AdImageLoadCallback implements ImageLoadCallback {
    final AdDisplayHandler owner;
    final AdInfo adInfo;

    AdImageLoadCallback(AdDisplayHandler owner, AdInfo adInfo) {
        this.owner = owner;
        this.adInfo = adInfo;
    }

    @Override
    public void onImageLoaded(ImageView imageView, Bitmap bitmap) {
        // showAdDialog tracks the show event itself when it shows the dialog.
        AdUtils.showAdDialog(this.adInfo, bitmap, owner.isLaunch);
        // The callback receives null on both success and failure, so the caller only learns that
        // the flow has ended.
        if (owner.callback != null) {
            owner.callback.onValue(null);
        }
    }

    @Override
    public void onImageLoadFailed(ImageView targetView, String url, Exception e) {
        if (owner.callback != null) {
            owner.callback.onValue(null);
        }

        // A failed image load stores 0 under the ad_show preference.
        AppPrefs.putPref(owner.context, "ad_show", Integer.valueOf(0));
    }
}
