/*
 * Gson TypeToken subclass capturing RespDataBase<UserExdResp>, the same type as
 * UserExdRefreshTypeToken, for parsing CompleteInfoActivity responses.
 */
package cn.seltenix.app.act.user;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.user.UserExdResp;

import com.google.gson.reflect.TypeToken;

class UserExdTypeToken extends TypeToken<RespDataBase<UserExdResp>> {
    final CompleteInfoActivity activity;

    UserExdTypeToken(CompleteInfoActivity completeInfoActivity) {
        this.activity = completeInfoActivity;
    }
}
