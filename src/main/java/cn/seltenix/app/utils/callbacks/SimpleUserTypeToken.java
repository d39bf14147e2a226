/*
 * Captures RespDataBase<SimpleUserResp> as a Gson TypeToken so the user response for
 * FetchUserPopTask parses with its full generic type.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.user.SimpleUserResp;

import com.google.gson.reflect.TypeToken;

class SimpleUserTypeToken extends TypeToken<RespDataBase<SimpleUserResp>> {
    final FetchUserPopTask owner;

    SimpleUserTypeToken(FetchUserPopTask task) {
        this.owner = task;
    }
}
