/*
 * Gson type token whose getType() yields the full RespDataBase<AdResp> type, so the generic ad
 * response can be parsed.
 */
package cn.seltenix.app.act;

import cn.seltenix.app.model.AdResp;
import cn.seltenix.app.model.RespDataBase;

import com.google.gson.reflect.TypeToken;

/**
 * 广告响应类型Token
 */
class LaunchAdTypeToken extends TypeToken<RespDataBase<AdResp>> {
    final LaunchActivity activity;

    LaunchAdTypeToken(LaunchActivity activity) {
        this.activity = activity;
    }
}
