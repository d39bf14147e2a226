/*
 * Gson TypeToken subclass that captures the generic type RespDataBase of TTSTokenModel, so the
 * token reply can be parsed with its payload typed.
 */
package cn.seltenix.app.utils.tts;

import cn.seltenix.app.model.RespDataBase;

import com.google.gson.reflect.TypeToken;

class TokenTypeToken extends TypeToken<RespDataBase<YXTTSUtils.TTSTokenModel>> {
  final TokenRequest request;

  TokenTypeToken(TokenRequest tokenRequest) {
    this.request = tokenRequest;
  }
}
