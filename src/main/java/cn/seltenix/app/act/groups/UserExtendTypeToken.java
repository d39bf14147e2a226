/*
 * Gson type token for RespDataBase<UserExtendResp>; subclassing keeps the generic argument
 * readable through getType() for parsing user replies.
 */
package cn.seltenix.app.act.groups;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.user.UserExtendResp;

import com.google.gson.reflect.TypeToken;

class UserExtendTypeToken extends TypeToken<RespDataBase<UserExtendResp>> {
    final GroupsMemberEditActivity activity;

    UserExtendTypeToken(GroupsMemberEditActivity activity) {
        this.activity = activity;
    }
}
