/*
 * Gson type token capturing RespDataBase<OldUserQueryObj> so the generic response type survives
 * erasure; it also holds the owning activity.
 */
package cn.seltenix.app.act.user;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.user.OldUserQueryObj;

import com.google.gson.reflect.TypeToken;

class BindIDNumQueryToken extends TypeToken<RespDataBase<OldUserQueryObj>> {
    final BindIDNumActivity activity;
    BindIDNumQueryToken(BindIDNumActivity activity) {
        this.activity = activity;
    }
}
