/*
 * Gson type token for a RespDataBase wrapping StdInfoResp, the type StdInfoCallback casts the
 * reply data to.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.bm.StdInfoResp;

import com.google.gson.reflect.TypeToken;

class StdInfoRespType extends TypeToken<RespDataBase<StdInfoResp>> {
    final UserConfigFetch owner;

    StdInfoRespType(UserConfigFetch fetch) {
        this.owner = fetch;
    }
}
