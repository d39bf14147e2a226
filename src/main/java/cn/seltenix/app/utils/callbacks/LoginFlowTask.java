/*
 * Starts the user-info request, parsing into the type from UserExdTypeToken, and gives both stored
 * actions to LoginResultHandler, whose UI-thread tasks decide which of them runs.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.http.ApiClient;

import java.lang.reflect.Type;

final class LoginFlowTask implements Runnable {
    final Runnable onSuccess;
    final Runnable onFailure;

    LoginFlowTask(Runnable success, Runnable failure) {
        this.onSuccess = success;
        this.onFailure = failure;
    }

    @Override
    public void run() {
        Type respType = new UserExdTypeToken(this).getType();
        ApiClient.doRequest(ReqApi.GroupApi.GET_INFO, null, respType, 0, true, new LoginResultHandler(this));
    }
}
