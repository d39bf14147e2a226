/*
 * Receives a loaded ad and decides whether to show it. The ad needs a show type and a positive
 * show time, and the current activity must be IndexActivity. When all of these hold, the ad image
 * is loaded and AdImageLoadCallback takes over the rest of the flow. The optional callback gets
 * null when there is no ad or when the activity does not match.
 */
package cn.seltenix.app.utils;

import android.content.Context;
import android.widget.ImageView;

import cn.seltenix.app.act.IndexActivity;
import cn.seltenix.app.callback2.AdInfoCallback;
import cn.seltenix.app.callback2.ValueCallback;
import cn.seltenix.app.model.AdInfo;

final class AdDisplayHandler implements AdInfoCallback {
    final ValueCallback callback;
    final ImageView imageView;
    final boolean isLaunch;
    final Context context;

    AdDisplayHandler(ValueCallback callback, ImageView imageView, boolean isLaunch, Context context) {
        this.callback = callback;
        this.imageView = imageView;
        this.isLaunch = isLaunch;
        this.context = context;
    }

    @Override
    public void onAdLoaded(AdInfo adInfo) {
        if (adInfo == null) {
            if (this.callback != null) {
                this.callback.onValue(null);
                return;
            }
            return;
        }
        Integer showType = adInfo.getShowType();
        int showTime = adInfo.getShowTime();
        // An ad with no show type, or with a show time of 0 or less, returns here without ever
        // calling the callback.
        if (showType != null && showTime > 0) {
            Object activity = DeviceUtils.getActivity();
            if (activity == null || activity.getClass() != IndexActivity.class) {
                if (this.callback != null) {
                    this.callback.onValue(null);
                    return;
                }
                return;
            }
            ImageLoader.loadBitmapWithPlaceholder(imageView, adInfo.getAdvertiseUrl(), true, new AdImageLoadCallback(this, adInfo));
        }
    }
}
