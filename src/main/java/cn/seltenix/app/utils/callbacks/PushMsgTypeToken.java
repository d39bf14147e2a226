/*
 * Gson type token whose getType() yields RespDataBase<PushMsgResp>, the shape PushMsgFetch asks
 * ApiClient to parse.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.my.PushMsgResp;

import com.google.gson.reflect.TypeToken;

class PushMsgTypeToken extends TypeToken<RespDataBase<PushMsgResp>> {
    final PushMsgFetch fetcher;
    PushMsgTypeToken(PushMsgFetch fetch) {
        this.fetcher = fetch;
    }
}
