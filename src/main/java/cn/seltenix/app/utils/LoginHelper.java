package cn.seltenix.app.utils;

import android.content.Intent;

import com.tencent.tauth.Tencent;

import org.json.JSONObject;

/**
 * Login helper of the login screens: their activity results go to the QQ SDK, which answers through
 * QqLoginListener; a successful QQ login's session (openid, access token, expiry) is kept in the app
 * prefs and cleared on logout.
 */
public final class LoginHelper {

    private LoginHelper() {
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Tencent.onActivityResultData(requestCode, resultCode, data, new QqLoginListener());
    }

    static void handleLogin(JSONObject jo) {
        AppPrefs.putPrefTracked(null, "qq_openid", jo.optString("openid"), true);
        AppPrefs.putPrefTracked(null, "qq_access_token", jo.optString("access_token"), true);
        AppPrefs.putPrefTracked(null, "qq_expires_in", jo.optString("expires_in"), true);
    }
}
