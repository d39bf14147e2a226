package cn.seltenix.app.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state of the device.
 */
public class NetworkUtils {

    /** The app may not read the network state (permission missing), or there is no context. */
    private static final int TYPE_NO_PERMISSION = -1;
    private static final int TYPE_NONE = 0;
    private static final int TYPE_WIFI = 1;
    private static final int TYPE_MOBILE = 2;

    /**
     * -1 without permission to read the state, 0 not connected, 1 wifi, 2 mobile data (any other
     * connected transport counts as mobile).
     */
    public static int getNetworkType() {
        Context context = DeviceUtils.getCurrentContext();
        if (context == null || context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return TYPE_NO_PERMISSION;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return TYPE_NONE;
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) return TYPE_NONE;
        return info.getType() == ConnectivityManager.TYPE_WIFI ? TYPE_WIFI : TYPE_MOBILE;
    }

    /** 0 when a network is connected, -1 otherwise. */
    public static int getNetworkState() {
        int type = getNetworkType();
        return type == TYPE_WIFI || type == TYPE_MOBILE ? 0 : -1;
    }
}
