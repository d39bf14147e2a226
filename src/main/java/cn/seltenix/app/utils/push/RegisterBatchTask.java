/*
 * Runnable that reports a batch id to the server's confirm-count endpoint. It adds the user id
 * when one is known and the push client id when that id is not blank.
 */
package cn.seltenix.app.utils.push;

import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.http.ApiClient;
import cn.seltenix.app.model.YksUserBaseModel;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.StringUtils;

import com.igexin.sdk.PushManager;

import java.util.HashMap;
import java.util.Map;

final class RegisterBatchTask implements Runnable {

    final String batchId;

    RegisterBatchTask(String batchId) {
        this.batchId = batchId;
    }

    @Override
    public void run() {
        Map<String, Object> params = new HashMap<>();
        params.put("batchId", this.batchId);

        // A missing user id or blank client id is left out of the map rather than sent empty or as
        // null.
        Long userId = YksUserBaseModel.getInstance().getUserId();
        if (userId != null) {
            params.put("userId", userId);
        }

        String clientId = PushManager.getInstance().getClientid(DeviceUtils.getCurrentContext());
        if (!StringUtils.isBlank(clientId)) {
            params.put("cid", clientId);
        }

        String apiUrl = ReqApi.AppApi.UPDATECONFIRMNUM;
        ApiClient.request(apiUrl, params, null, 0, null);
    }
}
