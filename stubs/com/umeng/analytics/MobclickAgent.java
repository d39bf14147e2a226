// Stand-in for Umeng analytics (com.umeng.umsdk:common is on the registry, but its classes fail bytecode
// verification under Robolectric: VerifyError in UMConfigure). Events are kept on the device only.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Records events, page visits and sign-ins (kept in memory; logged in debug mode). Nothing is recorded before UMConfigure.init. */
public class MobclickAgent {
    public enum PageMode { AUTO, LEGACY_MANUAL }

    private static final String TAG = "MobclickAgent";
    private static final List<String> log = new ArrayList<>();
    private static final Map<String, Long> openPages = new HashMap<>();
    private static PageMode pageMode = PageMode.AUTO;
    private static boolean debug;
    private static String userId;

    private static void record(String line) {
        if (!UMConfigure.isInit()) {
            return;
        }
        synchronized (log) {
            log.add(line);
        }
        if (debug) {
            Log.d(TAG, line);
        }
    }

    /**
     * The mode is only stored and changes nothing in this stub, whereas in Umeng AUTO makes the
     * SDK collect Activity pages by itself.
     */
    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    public static void setDebugMode(boolean enabled) {
        debug = enabled;
    }

    public static void onEvent(Context context, String eventId, Map<String, String> values) {
        record("event " + eventId + " " + values);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> values, int value) {
        record("event " + eventId + " " + values + " value=" + value);
    }

    public static void onPageStart(String page) {
        synchronized (openPages) {
            openPages.put(page, System.currentTimeMillis());
        }
        record("page start " + page);
    }

    public static void onPageEnd(String page) {
        Long start;
        synchronized (openPages) {
            start = openPages.remove(page);
        }
        record("page end " + page + (start == null ? "" : " after " + (System.currentTimeMillis() - start) + " ms"));
    }

    public static void onResume(Context context) {
        record("resume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        record("pause " + context.getClass().getName());
    }

    public static void onProfileSignIn(String id) {
        userId = id;
        record("sign in " + id);
    }

    public static void onProfileSignOff() {
        record("sign off " + userId);
        userId = null;
    }
}
