package cn.seltenix.app.act.user;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.user.UserExdResp;

import com.google.gson.reflect.TypeToken;

class UserExdTypeTokenAlt extends TypeToken<RespDataBase<UserExdResp>> {
    final CompleteInfoActivity activity;

    UserExdTypeTokenAlt(CompleteInfoActivity completeInfoActivity) {
        this.activity = completeInfoActivity;
    }
}
