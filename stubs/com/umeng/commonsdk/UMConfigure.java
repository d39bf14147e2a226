// Stand-in for Umeng analytics (com.umeng.umsdk:common is on the registry, but its classes fail bytecode
// verification under Robolectric: VerifyError in UMConfigure). Events are kept on the device only.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    private static Context appContext;
    private static String appKey;
    private static String channel;
    private static boolean encrypt;

    /** Starts statistics for the app key and channel. */
    public static void init(Context context, String key, String chan, int deviceType, String pushSecret) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        appKey = key;
        channel = chan;
    }

    public static boolean isInit() {
        return appContext != null;
    }

    /** Whether logs sent to the statistics service are encrypted. */
    public static void setEncryptEnabled(boolean enabled) {
        encrypt = enabled;
    }
}
