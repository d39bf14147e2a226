/*
 * Supplies the raw RespDataBase type for parsing the subscribe response, with no typed payload.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.model.RespDataBase;

import com.google.gson.reflect.TypeToken;

class SchoolInfoSubscribeTypeToken extends TypeToken<RespDataBase> {
    final SchoolInfoSubscribeTask owner;

    SchoolInfoSubscribeTypeToken(SchoolInfoSubscribeTask task) {
        this.owner = task;
    }
}
