/*
 * Runnable that requests the credentials list with no parameters and routes the reply to
 * CredentialsCallback, which reports through the stored ValueCallback.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.callback2.ValueCallback;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.http.ApiClient;

import java.lang.reflect.Type;

final class FetchCredentialsTask implements Runnable {
    /**
     * May be null; CredentialsCallback checks it before each use.
     */
    final ValueCallback callback;

    FetchCredentialsTask(ValueCallback callback) {
        this.callback = callback;
    }

    @Override // java.lang.Runnable
    public void run() {
        Type type = new CredentialsRespType(this).getType();
        ApiClient.request(ReqApi.GroupApi.GETCREDENTIALS, null, type, 0, new CredentialsCallback(this));
    }
}
