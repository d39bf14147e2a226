/*
 * Answers three questions from DeviceUtils' current state: whether a package is installed, whether
 * the app is in the background, and whether any screen has been shown yet. Installation is tested
 * by asking the package manager for the package's info and catching its not-found error.
 */
package cn.seltenix.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 已安装应用、录像页面的后台状态和启动状态的判断
 */
public class AppInstallUtils {

    /**
     * 指定包名的应用是否已安装；没有上下文时视为未安装
     */
    public static boolean isAppInstalled(String packageName) {
        // With no current context, every package counts as not installed.
        Context context = DeviceUtils.getCurrentContext();
        if (context == null || packageName == null) return false;
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isWeiboInstalled() {
        return isAppInstalled("com.sina.weibo");
    }

    /**
     * 录像页面所在的应用是否已进入后台：录制计时（YksVideoCameraActivity）为 true 时按"用户操作app进入后台"停止
     */
    public static boolean hasPermissions(Activity activity) {
        // Passes the activity straight to AppStateUtils, where null counts as background.
        return AppStateUtils.isBackground(activity);
    }

    /**
     * 进程刚启动、还没有任何界面显示过（例如由推送拉起）时为 true
     */
    public static boolean isFirstLaunch() {
        return DeviceUtils.getActivity() == null;
    }
}
