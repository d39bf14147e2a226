/*
 * Runs on the background executor to request the IM config, typed through LoginInfoTypeToken, and
 * hands the response to LoginRequestCallback.
 */
package cn.seltenix.app.nim;

import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.http.ApiClient;

import java.lang.reflect.Type;

final class LoginRunnable implements Runnable {
    /**
     * Null when no caller awaits completion; the callbacks further down check it.
     */
    final NimLoginManager.AccountCheckCallback callback;

    LoginRunnable(NimLoginManager.AccountCheckCallback accountCheckCallback) {
        this.callback = accountCheckCallback;
    }

    @Override
    public void run() {
        Type type = new LoginInfoTypeToken(this).getType();
        ApiClient.request(ReqApi.GroupApi.IM_CONFIG, null, type, 0, new LoginRequestCallback(this));
    }
}
