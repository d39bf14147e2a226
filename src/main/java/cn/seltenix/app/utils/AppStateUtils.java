/*
 * Decides whether this app is in the background by finding the running process whose name equals
 * the package name and checking whether its importance is foreground. A missing context, service
 * or process list, or no matching process, all give true.
 */
package cn.seltenix.app.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 应用是否在后台：本进程不是前台进程（或取不到进程信息）时为 true
 */
public class AppStateUtils {

    public static boolean isBackground(Context context) {
        if (context == null) return true;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return true;
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) return true;
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.processName.equals(context.getPackageName())) {
                return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return true;
    }
}
