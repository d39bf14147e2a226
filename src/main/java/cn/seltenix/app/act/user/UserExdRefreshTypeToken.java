/*
 * Gson TypeToken subclass capturing RespDataBase<UserExdResp>, so a CompleteInfoActivity response
 * keeps its generic type argument when parsed.
 */
package cn.seltenix.app.act.user;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.user.UserExdResp;

import com.google.gson.reflect.TypeToken;

class UserExdRefreshTypeToken extends TypeToken<RespDataBase<UserExdResp>> {
    final CompleteInfoActivity activity;

    UserExdRefreshTypeToken(CompleteInfoActivity completeInfoActivity) {
        this.activity = completeInfoActivity;
    }
}
