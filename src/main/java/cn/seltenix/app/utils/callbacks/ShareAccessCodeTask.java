/*
 * Reports a quick-access click to the server with the item's access code and type 1. It passes no
 * response type or listener, so nothing handles the reply.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.index.QuickAccessInfo;
import cn.seltenix.app.http.ApiClient;

import java.util.HashMap;
import java.util.Map;

final class ShareAccessCodeTask implements Runnable {
    final QuickAccessInfo info;

    ShareAccessCodeTask(QuickAccessInfo quick) {
        this.info = quick;
    }

    @Override
    public void run() {
        Map<String, Object> params = new HashMap<>();
        params.put("accessCode", info.getAccessCode());
        params.put("type", 1);
        ApiClient.request(ReqApi.BannerApi.UPDATEQUICKCLICK, params, null, 0, null);
    }
}
