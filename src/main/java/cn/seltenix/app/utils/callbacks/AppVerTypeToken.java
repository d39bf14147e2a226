/*
 * Gson type token whose getType() yields RespDataBase<AppVerResp>, the shape AppVersionFetch asks
 * ApiClient to parse.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.model.AppVerResp;
import cn.seltenix.app.model.RespDataBase;

import com.google.gson.reflect.TypeToken;

class AppVerTypeToken extends TypeToken<RespDataBase<AppVerResp>> {
    final AppVersionFetch fetcher;
    AppVerTypeToken(AppVersionFetch fetch) {
        this.fetcher = fetch;
    }
}
