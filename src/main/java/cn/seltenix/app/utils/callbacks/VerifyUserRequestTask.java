/*
 * Runnable that sends the verification parameters with the response type the caller supplies and
 * routes the reply to VerifyUserCallback, which reports through the stored callback.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.http.ApiClient;

import java.lang.reflect.Type;
import java.util.Map;

final class VerifyUserRequestTask implements Runnable {
    final Map params;
    final Type type;
    /**
     * Must be non-null, because the delivery and failure tasks call it directly.
     */
    final UserUtils.VerifyUserCallback callback;

    VerifyUserRequestTask(Map map, Type type, UserUtils.VerifyUserCallback verifyCallback) {
        this.params = map;
        this.type = type;
        this.callback = verifyCallback;
    }

    @Override // java.lang.Runnable
    public void run() {
        ApiClient.request(ReqApi.UserApi.VERIFYSTUINFO,
                this.params,
                this.type,
                0, new VerifyUserCallback(this));
    }
}
