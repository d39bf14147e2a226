/*
 * Gson type token for a RespDataBase wrapping UserPopResp; it keeps a reference to the
 * UserPopRequest that uses it.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.user.UserPopResp;

import com.google.gson.reflect.TypeToken;

class UserPopRespType extends TypeToken<RespDataBase<UserPopResp>> {
    final UserPopRequest owner;

    UserPopRespType(UserPopRequest userPopRequest) {
        this.owner = userPopRequest;
    }
}
