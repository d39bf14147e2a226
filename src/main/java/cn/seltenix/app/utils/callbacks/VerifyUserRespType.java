/*
 * Gson type token for a RespDataBase wrapping VerifyUserResp, with no owner reference.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.user.VerifyUserResp;

import com.google.gson.reflect.TypeToken;

final class VerifyUserRespType extends TypeToken<RespDataBase<VerifyUserResp>> {
    VerifyUserRespType() {
    }
}
