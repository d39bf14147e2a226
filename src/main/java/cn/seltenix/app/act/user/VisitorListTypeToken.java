/*
 * Gson TypeToken that captures RespDataBase<ListObj<VisitorInfo>>, so getType() returns that full
 * generic type for parsing responses.
 */
package cn.seltenix.app.act.user;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.VisitorInfo;
import cn.seltenix.app.model.base.ListObj;

import com.google.gson.reflect.TypeToken;

class VisitorListTypeToken extends TypeToken<RespDataBase<ListObj<VisitorInfo>>> {
    final UserIndexActivity activity;

    VisitorListTypeToken(UserIndexActivity activity) {
        this.activity = activity;
    }
}
