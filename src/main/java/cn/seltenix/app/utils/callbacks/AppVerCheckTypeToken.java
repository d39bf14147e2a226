/*
 * Gson type token whose getType() yields RespDataBase<AppVerResp>, the shape AppUpdateCheck asks
 * ApiClient to parse.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.model.AppVerResp;
import cn.seltenix.app.model.RespDataBase;

import com.google.gson.reflect.TypeToken;

class AppVerCheckTypeToken extends TypeToken<RespDataBase<AppVerResp>> {
    final AppUpdateCheck fetcher;
    AppVerCheckTypeToken(AppUpdateCheck fetch) {
        this.fetcher = fetch;
    }
}
