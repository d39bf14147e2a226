/*
 * A Gson TypeToken that fixes the response type as RespDataBase<UploadResp> for
 * CompleteInfoActivity's upload reply. The activity is kept in a field that this class never
 * reads.
 */
package cn.seltenix.app.act.user;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.UploadResp;

import com.google.gson.reflect.TypeToken;

class UploadRespTypeToken extends TypeToken<RespDataBase<UploadResp>> {

	final CompleteInfoActivity activity;


	UploadRespTypeToken(
			CompleteInfoActivity activity) {
		this.activity = activity;
	}
}
