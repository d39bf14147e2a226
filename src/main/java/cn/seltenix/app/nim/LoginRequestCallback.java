/*
 * Receives the IM config response, reads the NIM account id and token from it, and starts the NIM
 * SDK login with them, handing the result to LoginCallback. On a request error it shows a failure
 * toast on the UI thread, but only when a completion callback was supplied. In that error case the
 * callback's onComplete is not called.
 */
package cn.seltenix.app.nim;

import android.util.Log;

import cn.seltenix.app.http.ResponseListener;
import cn.seltenix.app.model.NimLoginInfo;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.utils.DeviceUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.Map;

class LoginRequestCallback implements ResponseListener {
    final LoginRunnable parent;

    LoginRequestCallback(LoginRunnable loginRunnable) {
        this.parent = loginRunnable;
    }

    @Override
    public void onResponse(Map<String, Object> params, RespDataBase base, int requestCode) {
        Log.d("nimLogin", "手动登录onSuccess: ");
        // A null body or null data ends here silently: no login, no toast and no completion
        // callback.
        if (base == null || base.getDatas() == null) {
            return;
        }
        final Long accid = ((NimLoginInfo) base.getDatas()).getAccid();
        final String token = ((NimLoginInfo) base.getDatas()).getToken();
        LoginInfo loginInfo = new LoginInfo(String.valueOf(accid), token);
        NIMClient.getService(AuthService.class).login(loginInfo)
                .setCallback(new LoginCallback(this, accid, token));
    }

    @Override
    public void onError(int statusCode, String err, int requestCode) {
        Log.d("nimLogin", "手动登录onFail: ");
        if (parent.callback == null) {
            return;
        }
        DeviceUtils.runOnUiThread(new LoginFailToast(this));
    }
}
