/*
 * Reads, writes and removes string values in the private "app_video" preferences of the current
 * activity. Each call looks up the activity afresh; when there is none, reads return an empty
 * string and writes do nothing.
 */
package cn.seltenix.app.widget.camera;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

import cn.seltenix.app.utils.DeviceUtils;

/**
 * PreferenceHelper 选项助手类。
 *
 */
public class PreferenceHelper {

    public static String getPreference(String key) {
        // 获取当前context
        ContextWrapper context = DeviceUtils.getActivity();
        if (context == null) {
            return "";
        }
        // 获取Share
        SharedPreferences sharedPreferences = context.getSharedPreferences("app_video", Context.MODE_PRIVATE);
        // A missing key also yields an empty string.
        return sharedPreferences.getString(key, "");
    }

    public static void removePreference(String key) {
        // 获取当前context
        ContextWrapper context = DeviceUtils.getActivity();
        if (context == null) {
            return;
        }
        // 获取Share
        SharedPreferences sharedPreferences = context.getSharedPreferences("app_video", Context.MODE_PRIVATE);
        // 创建一个sharedPreference操作对象
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(key);
        // commit writes to storage synchronously before returning, and its success result is
        // ignored.
        editor.commit();
    }

    public static void putPreference(String key, Object value) {
        // 获取当前context
        ContextWrapper context = DeviceUtils.getActivity();
        if (context == null) {
            return;
        }
        // 获去SharedPreference
        SharedPreferences share = context.getSharedPreferences("app_video", Context.MODE_PRIVATE);
        // 创建一个sharedPreference操作对象
        SharedPreferences.Editor editor = share.edit();
        // 存储键值对
        editor.putString(key, value != null ? value.toString() : null);
        editor.commit();
    }
}
