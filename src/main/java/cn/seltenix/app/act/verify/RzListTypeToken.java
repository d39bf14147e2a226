/*
 * Gson TypeToken subclass whose getType() returns RespDataBase<RzListRespV4>, the generic type
 * used to parse the list response.
 */
package cn.seltenix.app.act.verify;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.rz.RzListRespV4;

import com.google.gson.reflect.TypeToken;

class RzListTypeToken extends TypeToken<RespDataBase<RzListRespV4>> {

    final RzIndexActivity activity;

    RzListTypeToken(RzIndexActivity activity) {
        this.activity = activity;
    }
}
