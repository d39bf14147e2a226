/*
 * A Gson TypeToken that fixes the response type as RespDataBase<LoginResp> for RegIDNumActivity's
 * login reply. The activity is kept in a field that this class never reads.
 */
package cn.seltenix.app.act.user;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.user.LoginResp;

import com.google.gson.reflect.TypeToken;

class LoginRespTypeToken extends TypeToken<RespDataBase<LoginResp>> {

	final RegIDNumActivity activity;


	LoginRespTypeToken(RegIDNumActivity activity) {
		this.activity = activity;
	}
}
