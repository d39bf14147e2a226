/*
 * Runnable that sends the GETSTUINFO request with no parameters, parsing with StdInfoRespType. It
 * hands the reply to StdInfoCallback, which receives this object and so the stored
 * SuccessCallback.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.callback2.SuccessCallback;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.http.ApiClient;

import java.lang.reflect.Type;

final class UserConfigFetch implements Runnable {
    final SuccessCallback listener;

    UserConfigFetch(SuccessCallback listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Type type = new StdInfoRespType(this).getType();
        ApiClient.request(ReqApi.UserApi.GETSTUINFO, null, type, 0, new StdInfoCallback(this));
    }
}
