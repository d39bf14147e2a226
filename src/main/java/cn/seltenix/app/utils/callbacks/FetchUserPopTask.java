/*
 * Runnable that requests the simple student info and hands the reply to UserInfoCallback. It
 * passes itself along so that callback can read the stored flags and listener.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.callback2.SimpleCallback;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.http.ApiClient;

final class FetchUserPopTask implements Runnable {
    final boolean enabled;
    final SimpleCallback listener;
    final boolean forced;

    FetchUserPopTask(boolean enabled, SimpleCallback simpleCallback, boolean forced) {
        this.enabled = enabled;
        this.listener = simpleCallback;
        this.forced = forced;
    }

    @Override // java.lang.Runnable
    public void run() {
        ApiClient.request(ReqApi.UserApi.GETSIMPLESTUINFO, null, new SimpleUserTypeToken(this).getType(), 0, new UserInfoCallback(this));
    }
}
