/*
 * Gson type token for RespDataBase<OldUserResp>; the submit task creates one to get the Type it
 * passes to its post request.
 */
package cn.seltenix.app.act.user;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.user.OldUserResp;

import com.google.gson.reflect.TypeToken;

class OldUserRespToken extends TypeToken<RespDataBase<OldUserResp>> {
    final BindIDNumSubmitTask submitTask;
    OldUserRespToken(BindIDNumSubmitTask submitTask) {
        super();
        this.submitTask = submitTask;
    }
}
