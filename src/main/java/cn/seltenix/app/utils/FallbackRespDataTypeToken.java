/*
 * Gson type token for plain RespDataBase. JsonUtils.fromJsonResp uses it when parsing with the
 * caller's type fails.
 */
package cn.seltenix.app.utils;

import cn.seltenix.app.model.RespDataBase;

import com.google.gson.reflect.TypeToken;

final class FallbackRespDataTypeToken extends TypeToken<RespDataBase> {
}
