/*
 * Background task that calls the check-popup API with no parameters. UserPopCallback then chooses
 * between posting ShowUserPopTask and calling the Callback2 held here.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.http.ApiClient;
import cn.seltenix.app.utils.badge.IndexLauncher;

import java.lang.reflect.Type;

final class UserPopRequest implements Runnable {
    final IndexLauncher.Callback2 callback;

    UserPopRequest(IndexLauncher.Callback2 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Type popType = new UserPopRespType(this).getType();
        ApiClient.request(ReqApi.GroupApi.CHECKPOP, null, popType, 0, new UserPopCallback(this));
    }
}
