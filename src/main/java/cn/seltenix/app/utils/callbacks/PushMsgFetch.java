/*
 * Runnable that sends the loginCallback request with no parameters and passes the reply, parsed as
 * RespDataBase<PushMsgResp>, to PushMsgCallback.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.http.ApiClient;

import java.lang.reflect.Type;

final class PushMsgFetch implements Runnable {
    PushMsgFetch() {
    }

    @Override
    public void run() {
        Type type = new PushMsgTypeToken(this).getType();
        ApiClient.request(ReqApi.AppApi.loginCallback, null, type, 0, new PushMsgCallback(this));
    }
}
