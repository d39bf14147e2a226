/*
 * A Gson TypeToken subclass that keeps the generic type RespDataBase<FindPwdResp> available at
 * runtime for parsing responses, bound to a MyQuesSetActivity.
 */
package cn.seltenix.app.act.user;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.user.FindPwdResp;

import com.google.gson.reflect.TypeToken;

class MyQuesSetRespType extends TypeToken<RespDataBase<FindPwdResp>> {
    final MyQuesSetActivity activity;

    MyQuesSetRespType(MyQuesSetActivity myQuesSetActivity) {
        this.activity = myQuesSetActivity;
    }
}
