/*
 * TypeToken subclass that keeps RespDataBase<UserRzStatusResp>, so getType() gives Gson the full
 * generic type of the user's status response.
 */
package cn.seltenix.app.act;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.bm.UserRzStatusResp;

import com.google.gson.reflect.TypeToken;

// Gson response type for the user's status
class UserRzStatusTypeToken extends TypeToken<RespDataBase<UserRzStatusResp>> {
    final SimpleModeV2Activity activity;
    UserRzStatusTypeToken(SimpleModeV2Activity activity){this.activity=activity;}
}
