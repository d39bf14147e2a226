/*
 * Gives the raw RespDataBase parse type for the V4 cancel-subscribe request started by
 * SchoolV4UnsubscribeTask.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.model.RespDataBase;

import com.google.gson.reflect.TypeToken;

class SchoolV4TypeToken extends TypeToken<RespDataBase> {
    final SchoolV4UnsubscribeTask owner;

    SchoolV4TypeToken(SchoolV4UnsubscribeTask task) {
        this.owner = task;
    }
}
