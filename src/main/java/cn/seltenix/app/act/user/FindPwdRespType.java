/*
 * Captures the generic type RespDataBase<FindPwdResp> so the get-question response of
 * ForgetPwdActivity can be parsed into it.
 */
package cn.seltenix.app.act.user;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.user.FindPwdResp;

import com.google.gson.reflect.TypeToken;

class FindPwdRespType extends TypeToken<RespDataBase<FindPwdResp>> {
 private final ForgetPwdActivity activity;
  FindPwdRespType(ForgetPwdActivity activity) {
   this.activity = activity;
  }
}
