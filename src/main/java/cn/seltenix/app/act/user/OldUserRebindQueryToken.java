/*
 * Gson type token capturing RespDataBase<OldUserQueryInfo> so the generic response type can be
 * read at runtime; holds the owning rebind activity.
 */
package cn.seltenix.app.act.user;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.user.OldUserQueryInfo;

import com.google.gson.reflect.TypeToken;

class OldUserRebindQueryToken extends TypeToken<RespDataBase<OldUserQueryInfo>> {
    final OldUserRebindActivity activity;
    OldUserRebindQueryToken(OldUserRebindActivity activity) {
        this.activity = activity;
    }
}
