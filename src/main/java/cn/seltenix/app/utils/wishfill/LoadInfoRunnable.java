/*
 * Background task that requests ReqApi.WishApi.ADMISSPOLICYDETAIL with no parameters and tag 0,
 * with InfoListTypeToken's type as the parse target and ReqCallback as the listener.
 */
package cn.seltenix.app.utils.wishfill;

import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.http.ApiClient;

import java.lang.reflect.Type;

final class LoadInfoRunnable implements Runnable {

    @Override
    public void run() {
        InfoListTypeToken typeToken = new InfoListTypeToken(this);
        Type tyep = typeToken.getType();
        ApiClient.request(ReqApi.WishApi.ADMISSPOLICYDETAIL, null, tyep, 0, new ReqCallback(this, tyep));
    }
}
