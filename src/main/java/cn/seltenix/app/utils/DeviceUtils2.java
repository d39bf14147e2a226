package cn.seltenix.app.utils;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.UUID;

/**
 * 设备标识：本机安装的唯一编号（udid）、个推 clientId、User-Agent 和屏幕分辨率。
 */
public class DeviceUtils2 {

    private static final String KEY_UDID = "app_device_udid";
    private static final String KEY_CLIENT_ID = "getui_client_id";

    /**
     * 本机安装的唯一编号：首次调用时生成并保存，之后一直返回同一个值；没有上下文时返回空字符串
     */
    public static String getUdid(Context context) {
        if (context == null) context = DeviceUtils.getCurrentContext();
        if (context == null) return "";
        String udid = AppPrefs.getStringPref(context, KEY_UDID);
        if (udid == null || udid.length() == 0) {
            udid = UUID.randomUUID().toString().replace("-", "");
            AppPrefs.putPref(context, KEY_UDID, udid);
        }
        return udid;
    }

    /**
     * 个推绑定别名成功后回传的 clientId，保存下来供登录、上报等请求使用
     */
    public static void bindClientId(String clientId) {
        if (clientId == null || clientId.length() == 0) return;
        AppPrefs.putPref(DeviceUtils.getCurrentContext(), KEY_CLIENT_ID, clientId);
    }

    /**
     * 保存的个推 clientId，未绑定时为空字符串
     */
    public static String getClientId() {
        String cid = AppPrefs.getStringPref(DeviceUtils.getCurrentContext(), KEY_CLIENT_ID);
        return cid == null ? "" : cid;
    }

    public static String getUserAgent() {
        return getUserAgent(null);
    }

    /**
     * 形如 "yks/3.2.0 (Android 10; Xiaomi MI 9)"，版本名取不到时为 "yks/"
     */
    public static String getUserAgent(Context context) {
        String version = DeviceUtils.getAppVersionName();
        return "yks/" + (version == null ? "" : version)
                + " (Android " + Build.VERSION.RELEASE + "; " + Build.BRAND + " " + Build.MODEL + ")";
    }

    /**
     * 屏幕分辨率 "宽*高"（像素），没有上下文时为空字符串
     */
    public static String getHvga() {
        Context context = DeviceUtils.getCurrentContext();
        if (context == null) return "";
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels;
    }
}
