/*
 * Logs msg under tag, writing the text "null" when msg is null.
 */
package cn.seltenix.app.utils;

import android.util.Log;

/**
 * 调试日志，统一以 debug 级别输出
 */
public class LogUtils {

    public static void log(String tag, String msg) {
        Log.d(tag, msg == null ? "null" : msg);
    }
}
