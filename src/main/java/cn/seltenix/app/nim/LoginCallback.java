/*
 * Handles the NIM SDK login result by storing the account and token, then posting completion to
 * the UI thread when a completion callback exists.
 */
package cn.seltenix.app.nim;

import android.util.Log;

import cn.seltenix.app.utils.DeviceUtils;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.RequestCallbackWrapper;

class LoginCallback extends RequestCallbackWrapper {
    final LoginRequestCallback parent;
    final Long accid;
    final String token;

    LoginCallback(LoginRequestCallback loginRequestCallback, Long accid, String token) {
        this.parent = loginRequestCallback;
        this.accid = accid;
        this.token = token;
    }

    @Override
    public void onResult(int code, Object result, Throwable throwable) {
        // These writes happen for any result code and before the callback check, so the stored
        // account is updated even when nobody waits.
        NimUIKit.setAccount(String.valueOf(accid));
        NimLoginManager.saveUserId(String.valueOf(accid));
        NimLoginManager.saveToken(token);
        if (parent.parent.callback == null) {
            return;
        }
        DeviceUtils.runOnUiThread(new LoginSuccessTask(this));
        Log.d("nimLogin", "手动登录accid:" + accid);
    }
}
