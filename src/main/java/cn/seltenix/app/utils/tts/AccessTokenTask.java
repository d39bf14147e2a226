/*
 * Runnable posted once an access token arrives. It starts synthesis with the original request's
 * text, format flag and callback plus the fetched token.
 */
package cn.seltenix.app.utils.tts;

class AccessTokenTask implements Runnable {
  final TokenResponseListener callback;
  final String accessToken;

  AccessTokenTask(TokenResponseListener tokenResponseListener, String accessToken) {
    this.callback = tokenResponseListener;
    this.accessToken = accessToken;
  }

  @Override
  public void run() {
    YXTTSUtils.startSynthesis(callback.request.text, accessToken, callback.request.useMp3, callback.request.callback);
  }
}
