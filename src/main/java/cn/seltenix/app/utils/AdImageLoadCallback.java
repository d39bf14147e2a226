package cn.seltenix.app.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.seltenix.app.callback2.ImageLoadCallback;
import cn.seltenix.app.model.AdInfo;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

/**
 * Shows the loaded ad image as a dialog. Either outcome then notifies the owner's callback with
 * null.
 */
class AdImageLoadCallback implements ImageLoadCallback {
    final AdDisplayHandler owner;
    final AdInfo adInfo;

    AdImageLoadCallback(AdDisplayHandler owner, AdInfo adInfo) {
        this.owner = owner;
        this.adInfo = adInfo;
    }

    @Override
    public void onImageLoaded(ImageView imageView, Bitmap bitmap) {
        // The show event is tracked only when showAdDialog reports that the dialog was shown.
        if (AdUtils.showAdDialog(this.adInfo, bitmap, owner.isLaunch)) {
            AnalyticsHelper.trackAd("app_ad_show_onclick", String.valueOf(this.adInfo.getAdvertiseId()), this.adInfo.getOpenUrl(), this.adInfo.getAdvertiseName());
        }
        if (owner.callback != null) {
            owner.callback.onValue(null);
        }
    }

    @Override
    public void onImageLoadFailed(ImageView targetView, String url, Exception e) {
        if (owner.callback != null) {
            owner.callback.onValue(null);
        }

        // Only a failed load writes 0 under "ad_show", after the callback has run.
        AppPrefs.putPref(owner.context, "ad_show", Integer.valueOf(0));
    }
}
