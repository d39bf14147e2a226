package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.model.RespDataBase;

import com.google.gson.reflect.TypeToken;

/**
 * Supplies the RespDataBase type for parsing the SchoolInfo addSubscribe reply.
 */
class AdTypeToken extends TypeToken<RespDataBase> {
    final SchoolInfoSubscribeTask owner;

    AdTypeToken(SchoolInfoSubscribeTask task) {
        this.owner = task;
    }
}
