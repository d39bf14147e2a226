/*
 * Decides whether to show an advertisement and keeps a per-ad count of how often its dialog has
 * been opened. showAdImage reads the int preference "ad_show" and either answers the callback with
 * null or starts a load through UserTasks with an AdLoadListener. showAdDialog writes "ad_show" as
 * 2, clears "ad_info", checks the open quota, builds and shows the dialog, and only then records
 * the open. hasOpenQuota and recordOpenCount share one preference key per ad, built by
 * buildOpenTimesKey.
 */
package cn.seltenix.app.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.callback2.ValueCallback;
import cn.seltenix.app.model.AdInfo;
import cn.seltenix.app.utils.stat.AnalyticsHelper;
import cn.seltenix.app.utils.callbacks.UserTasks;

public class AdUtils {

    /**
     * Counts an open only for an ad with an id of at least 1 and a positive open limit. The count
     * is kept as text under a key such as "ad_open_times_42".
     */
    private static void recordOpenCount(AdInfo adInfo) {
        if (adInfo == null || adInfo.getAdvertiseId() == null || adInfo.getAdvertiseId() < 1) {
            return;
        }
        Long adId = adInfo.getAdvertiseId();
        Integer openTimes = adInfo.getOpenTimes();
        if (adInfo.getOpenTimes() == null || openTimes < 1) {
            return;
        }

        String key = buildOpenTimesKey(adId);
        String val = AppPrefs.getStringPref(DeviceUtils.getCurrentContext(), key);
        // No stored value yet, so the first open is written as "1".
        if (val == null || val.trim().length() == 0) {
            AppPrefs.putPref(DeviceUtils.getCurrentContext(), key, "1");
            return;
        }
        // A stored value that fails to parse counts as 0, so the next write is 1; a stored "4"
        // becomes 5.
        int valInt = 0;
        try {
            valInt = Integer.parseInt(val);
        } catch (Exception e) {
        }
        valInt++;
        AppPrefs.putPref(DeviceUtils.getCurrentContext(), key, valInt);
    }

    /**
     * Returns null for a null, zero or negative id, so callers must check the id first.
     */
    public static String buildOpenTimesKey(Long adId) {
        if (adId == null || adId <= 0) {
            return null;
        }

        return "ad_open_times_" + adId;
    }

    /**
     * An ad without a valid id or without a positive limit is never capped. Otherwise the stored
     * count is compared with getOpenTimes: a limit of 3 with "3" stored gives false, and with "2"
     * stored gives true.
     */
    private static boolean hasOpenQuota(AdInfo adInfo) {
        if (adInfo == null || adInfo.getAdvertiseId() == null || adInfo.getAdvertiseId() < 1) {
            return true;
        }
        if (adInfo.getOpenTimes() == null || adInfo.getOpenTimes() < 1) {
            return true;
        }

        String key = buildOpenTimesKey(adInfo.getAdvertiseId());
        String val = AppPrefs.getStringPref(DeviceUtils.getCurrentContext(), key);
        // A missing or blank count leaves the quota open, and so does one that fails to parse,
        // since it reads as 0.
        if (val != null && val.trim().length() > 0) {
            int valInt = 0;
            try {
                valInt = Integer.parseInt(val);
            } catch (Exception e) {
            }
            if (valInt >= adInfo.getOpenTimes()) {
                return false;
            }
        }

        return true;
    }

    public static void preload() {
    }

    /**
     * Each early exit passes null to the callback, so the caller still hears back when no load is
     * started.
     */
    public static void showAdImage(ImageView imageView, boolean dialog, ValueCallback callback) {
        Activity activity = DeviceUtils.getActivity();
        if (activity == null || imageView == null) {
            if (callback != null) {
                callback.onValue(null);
            }
            return;
        }

        // A value of 2 also clears the image, while 1 only reports null. Any other value,
        // including the default 0, starts the load.
        int value = AppPrefs.getIntPref("ad_show", 0);
        if (value == 2) {
            if (callback != null) {
                callback.onValue(null);
            }
            imageView.setImageBitmap(null);
            return;
        } else if (value == 1) {
            if (callback != null) {
                callback.onValue(null);
            }
            return;
        }
        UserTasks.loadWithCallback(new AdLoadListener(callback, imageView, dialog, activity), 2, null);
    }

    /**
     * Returns true only when the dialog is shown. The preferences are reset and UserTasks is
     * called before the quota check, so they change even when the quota stops the dialog.
     */
    static boolean showAdDialog(AdInfo adInfo, Bitmap bitmap, boolean fullScreen) {
        if (adInfo == null || bitmap == null) {
            return false;
        }
        Activity activity = DeviceUtils.getActivity();
        if (activity == null) {
            return false;
        }
        AppPrefs.putPref(activity, "ad_show", 2);
        AppPrefs.putPref(activity, "ad_info", "");
        UserTasks.loadWithCallback(null, 1, null);

        if (!hasOpenQuota(adInfo)) {
            return false;
        }

        // Both layouts must hold an ImageView with id img, or nothing is shown.
        View contentView;
        if (fullScreen) {
            contentView = View.inflate(activity, R.layout.act_ad_info_normal, null);
        } else {
            contentView = View.inflate(activity, R.layout.act_ad_info_transparent, null);
        }
        ImageView imageView = contentView.findViewById(R.id.img);
        if (imageView == null) {
            return false;
        }
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageBitmap(bitmap);

        // A missing size becomes 4/5 of the screen width, with a height of 1.5 times that width. A
        // wider ad is scaled down to that width and keeps its ratio. On a 1080 px screen maxWidth
        // is 864, so a 1000x1500 ad becomes 864x1296 (864*1500/1000).
        int width = adInfo.getWidth();
        int height = adInfo.getHeight();
        int maxWidth = DeviceUtils.getScreenWidth() * 4 / 5;
        if (width < 1 || height < 1) {
            width = maxWidth;
            height = (int) (maxWidth * 1.5d);
        } else if (width > maxWidth) {
            if (height < 1) {
                height = (int) (width * 1.5d);
            } else {
                height = (int) (maxWidth * height / width);
            }
            width = maxWidth;
        }
        imageView.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        AdClickListener listener = new AdClickListener(adInfo);
        imageView.setOnClickListener(listener);
        View detail = contentView.findViewById(R.id.detail);
        if (detail != null) {
            detail.setOnClickListener(listener);
        }
        ImageView close = contentView.findViewById(R.id.close_ad);
        if (close != null) {
            close.setOnClickListener(new AdCloseClickListener(adInfo));
        }
        // The show event is logged before the dialog appears, and the open is counted after it is
        // handed to DialogUtils.
        AnalyticsHelper.trackAd("app_ad_show_onclick", String.valueOf(adInfo.getAdvertiseId()), adInfo.getOpenUrl(), adInfo.getAdvertiseName());
        DialogUtils.showADDialog(contentView);
        recordOpenCount(adInfo);
        return true;
    }

    /**
     * Any null argument leaves everything untouched. Otherwise the container is shown, the image
     * opens the ad and loads from getAdvertiseUrl, and the close view hides the container.
     */
    public static void bindAdBanner(View adView, ImageView imageView, TextView close, AdInfo adInfo) {
        if (adView == null || imageView == null || close == null || adInfo == null) {
            return;
        }
        adView.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(new AdOpenClickListener(adInfo));
        AnalyticsHelper.trackAd("app_ad_show_onclick", String.valueOf(adInfo.getAdvertiseId()), adInfo.getOpenUrl(), adInfo.getAdvertiseName());
        ImageLoader.loadBitmapWithPlaceholder(imageView, adInfo.getAdvertiseUrl(), true, null);
        close.setOnClickListener(new AdCloseListener(adInfo, adView));
    }

    /**
     * Uses the same wiring as bindAdBanner, with textView as the close control.
     */
    public static void bindAdCard(View adCard, ImageView imageView, TextView textView, AdInfo adInfo) {
        if (adCard == null || imageView == null || textView == null || adInfo == null) {
            return;
        }
        adCard.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(new AdOpenClickListener(adInfo));
        AnalyticsHelper.trackAd("app_ad_show_onclick", String.valueOf(adInfo.getAdvertiseId()), adInfo.getOpenUrl(), adInfo.getAdvertiseName());
        ImageLoader.loadBitmapWithPlaceholder(imageView, adInfo.getAdvertiseUrl(), true, null);
        textView.setOnClickListener(new AdCloseListener(adInfo, adCard));
    }
}
