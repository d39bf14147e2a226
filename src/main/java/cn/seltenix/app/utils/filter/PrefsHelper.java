/*
 * Reads and writes single values in the private "sch" shared preferences file through the current
 * activity. With no activity, writes do nothing and reads return -1 for ints or an empty string.
 * These are the same values returned for a missing key, so callers cannot tell the two cases
 * apart.
 */
package cn.seltenix.app.utils.filter;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

import cn.seltenix.app.utils.DeviceUtils;

public class PrefsHelper {
    public static int getIntPref(String key) {
        ContextWrapper currentActivity = DeviceUtils.getActivity();
        if (currentActivity == null) {
            return -1;
        }
        return currentActivity.getSharedPreferences("sch", Context.MODE_PRIVATE).getInt(key, -1);
    }

    public static String getStringPref(String key) {
        ContextWrapper currentActivity = DeviceUtils.getActivity();
        if (currentActivity == null) {
            return "";
        }
        return currentActivity.getSharedPreferences("sch", Context.MODE_PRIVATE).getString(key, "");
    }

    public static void removePref(String key) {
        ContextWrapper currentActivity = DeviceUtils.getActivity();
        if (currentActivity == null) {
            return;
        }
        SharedPreferences.Editor editor = currentActivity.getSharedPreferences("sch", Context.MODE_PRIVATE).edit();
        editor.remove(key);
        // commit writes synchronously before returning, so a read right after it sees the change.
        editor.commit();
    }

    public static void putPref(String key, Object value) {
        ContextWrapper currentActivity = DeviceUtils.getActivity();
        if (currentActivity == null) {
            return;
        }
        SharedPreferences.Editor editor = currentActivity.getSharedPreferences("sch", Context.MODE_PRIVATE).edit();
        // Every value is stored as its toString text, so getStringPref is the matching reader.
        editor.putString(key, value != null ? value.toString() : null);
        editor.commit();
    }

    public static void putIntPref(String key, Integer value) {
        // A null value deletes the key instead of storing anything.
        if (value == null) {
            removePref(key);
            return;
        }

        ContextWrapper currentActivity = DeviceUtils.getActivity();
        if (currentActivity == null) {
            return;
        }
        SharedPreferences.Editor editor = currentActivity.getSharedPreferences("sch", Context.MODE_PRIVATE).edit();
        editor.putInt(key, value.intValue());
        editor.commit();
    }
}
