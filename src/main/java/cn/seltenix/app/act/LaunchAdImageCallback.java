/*
 * Receives the result of loading the launch ad image started by LaunchLayoutRunnable. On success
 * it shows the ad and skip button, reports the show with the ad's id, open URL and name, and
 * restarts the activity's wait thread; on failure it calls scheduleEnterApp instead. Both outcomes
 * store an empty string under "ad_info".
 */
package cn.seltenix.app.act;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cn.seltenix.app.callback2.ImageLoadCallback;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

/**
 * 广告图片加载回调
 */
class LaunchAdImageCallback implements ImageLoadCallback {
    final LaunchLayoutRunnable launcher;
    final Button skipButton;
    final ImageView adImage;

    LaunchAdImageCallback(LaunchLayoutRunnable launcher, Button skipButton, ImageView adImage) {
        this.launcher = launcher;
        this.skipButton = skipButton;
        this.adImage = adImage;
    }

    /**
     * On success the skip button and the ad become visible, the show is
     * tracked, and the wait thread restarts.
     */
    @Override
    public void onImageLoaded(ImageView adImage, Bitmap loadedImage) {
        skipButton.setVisibility(View.VISIBLE);
        // These lines use the adImage field passed to the constructor, not the parameter of the
        // same name.
        this.adImage.setVisibility(View.VISIBLE);
        this.adImage.setImageBitmap(loadedImage);
        AnalyticsHelper.trackAd("app_launch_ad_show_onclick",
                String.valueOf(launcher.activity.adInfo.getAdvertiseId()),
                launcher.activity.adInfo.getOpenUrl(),
                launcher.activity.adInfo.getAdvertiseName());
        launcher.activity.restartWaitThread();
        AppPrefs.putPref(launcher.activity, "ad_info", "");
    }

    @Override
    public void onImageLoadFailed(ImageView adImage, String imageUrl,
                                  Exception exception) {
        AppPrefs.putPref(launcher.activity, "ad_info", "");
        launcher.activity.scheduleEnterApp();
    }
}
