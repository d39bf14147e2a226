package cn.seltenix.app.utils;

import com.google.gson.reflect.TypeToken;

import cn.seltenix.app.model.RespDataBase;

/**
 * Response type of the call-back authorization submit: only success and message are read.
 */
class CollegeAuthTypeToken extends TypeToken<RespDataBase> {
    final DialBackAuthHelper owner;

    CollegeAuthTypeToken(DialBackAuthHelper owner) {
        this.owner = owner;
    }
}
