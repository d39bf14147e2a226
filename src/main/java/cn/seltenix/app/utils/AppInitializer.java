package cn.seltenix.app.utils;

import android.content.Context;

import cn.seltenix.app.utils.stat.AnalyticsHelper;

/**
 * Starts the analytics SDK the first time a screen is created; later calls do nothing.
 */
public class AppInitializer {

    private static boolean initialized;

    public static synchronized void init() {
        if (initialized) return;
        Context context = DeviceUtils.getAppContext();
        if (context == null) context = DeviceUtils.getCurrentContext();
        if (context == null) return;
        AnalyticsHelper.init(context.getApplicationContext());
        initialized = true;
    }
}
