/*
 * Sends a startup record to the startup-data endpoint: client ID, platform "1", device UUID and,
 * when one is present, the session's user ID; the response goes to DeviceInfoResponseListener.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.http.ApiClient;
import cn.seltenix.app.model.YksUserBaseModel;
import cn.seltenix.app.utils.DeviceUtils;

import java.util.HashMap;
import java.util.Map;

final class DeviceInfoRequestTask implements Runnable {
  @Override
  public void run() {
    String requestUrl = ReqApi.AppApi.SAVESTARTUPDATA;
    String clientId = DeviceUtils.getClientId();
    Map<String, Object> requestParams = new HashMap<>();
    requestParams.put("clientID", clientId);
    requestParams.put("platform", "1");
    requestParams.put("uuid", DeviceUtils.getUdid(DeviceUtils.getCurrentContext()));
    Long userId = YksUserBaseModel.getInstance().getUserId();
    // With no user ID in the session, the userID key is left out of the request.
    if (userId != null) {
      requestParams.put("userID", userId);
    }
    
    ApiClient.doRequest(requestUrl, requestParams, null, 0, true, new DeviceInfoResponseListener(this));
  }
}
