/*
 * Captures RespDataBase<AdResp> as a Gson TypeToken so the full generic type survives erasure when
 * ad responses are parsed.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.model.AdResp;
import cn.seltenix.app.model.RespDataBase;

import com.google.gson.reflect.TypeToken;

class AdRespTypeToken extends TypeToken<RespDataBase<AdResp>> {
    final AdRequestTask owner;

    AdRespTypeToken(AdRequestTask task) {
        this.owner = task;
    }
}
