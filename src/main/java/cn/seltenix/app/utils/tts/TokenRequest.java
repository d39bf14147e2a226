/*
 * Background task that fetches a speech access token through ApiClient. It tells ApiClient to
 * parse the reply as RespDataBase of TTSTokenModel and hands the result to a
 * TokenResponseListener, which keeps this request for its text, format flag and callback.
 */
package cn.seltenix.app.utils.tts;

import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.http.ApiClient;

import java.lang.reflect.Type;

final class TokenRequest implements Runnable {
  final YXTTSUtils.TtsCallback callback;
  final String text;
  final boolean useMp3;

  TokenRequest(YXTTSUtils.TtsCallback client, String text, boolean useMp3) {
    this.callback = client;
    this.text = text;
    this.useMp3 = useMp3;
  }

  @Override
  public void run() {
    TokenTypeToken tkToken = new TokenTypeToken(this);
    Type type = tkToken.getType();
    ApiClient.request(ReqApi.FileApi.SPEECHACCESSTOKEN, null, type, 0, new TokenResponseListener(this));
  }
}
