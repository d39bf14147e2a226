/*
 * Handles the token API reply. It checks in turn for a null response, null data and a blank token,
 * reporting each case to the caller's callback when one is set; otherwise it posts an
 * AccessTokenTask to the UI thread to begin synthesis.
 */
package cn.seltenix.app.utils.tts;

import cn.seltenix.app.http.ResponseListener;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.JsonUtils;

import java.util.Map;

class TokenResponseListener implements ResponseListener {
  final TokenRequest request;

  TokenResponseListener(TokenRequest tokenRequest) {
    this.request = tokenRequest;
  }

  @Override
  public void onResponse(Map<String, Object> url, RespDataBase respDataBase, int code) {
    if (respDataBase == null) {
      if (request.callback != null) {
        request.callback.onError("请求token接口返回空");
      }
      return;
    }
    // Relies on TokenRequest having asked for RespDataBase of TTSTokenModel; any other payload
    // type would throw ClassCastException here.
    YXTTSUtils.TTSTokenModel model = (YXTTSUtils.TTSTokenModel) respDataBase.getDatas();
    if (model == null) {
      if (request.callback != null) {
        request.callback.onError(JsonUtils.toJson(respDataBase));
      }
      return;
    }
    String accessToken = model.getAccessToken();
    // A whitespace-only token counts as empty; for example " " trims to length 0.
    if (accessToken == null || accessToken.trim().length() == 0) {
      if (request.callback != null) {
        request.callback.onError("AccessToken为空了；" + JsonUtils.toJson(respDataBase));
      }
      return;
    }
    DeviceUtils.runOnUiThread(new AccessTokenTask(this, accessToken));
  }


  @Override
  public void onError(int code, String url, int socketTimeout) {
    if (request.callback != null) {
      request.callback.onError("网络请求失败");
    }
  }

}
