package cn.seltenix.app.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * 已安装应用、录像权限和启动状态的判断
 */
public class AppInstallUtils {

    /**
     * 指定包名的应用是否已安装；没有上下文时视为未安装
     */
    public static boolean isAppInstalled(String packageName) {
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
     * 录像所需的相机和录音权限是否都已授予
     */
    public static boolean hasPermissions(Activity activity) {
        if (activity == null) return false;
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 进程刚启动、还没有任何界面显示过（例如由推送拉起）时为 true
     */
    public static boolean isFirstLaunch() {
        return DeviceUtils.getActivity() == null;
    }
}
