/*
 * Gson type token for a raw RespDataBase with no data type argument, constructed with a
 * SchoolV4SubscribeTask.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.model.RespDataBase;

import com.google.gson.reflect.TypeToken;

class RespDataTypeToken extends TypeToken<RespDataBase> {
    final SchoolV4SubscribeTask owner;
    RespDataTypeToken(SchoolV4SubscribeTask task) {
        this.owner = task;
    }
}
