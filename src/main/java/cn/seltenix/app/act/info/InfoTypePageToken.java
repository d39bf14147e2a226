/*
 * Gson TypeToken for RespDataBase<TypePageQueryResp>, the type requestTypes passes with the
 * category-list request.
 */
package cn.seltenix.app.act.info;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.info.TypePageQueryResp;

import com.google.gson.reflect.TypeToken;

class InfoTypePageToken extends TypeToken<RespDataBase<TypePageQueryResp>> {
	final InfoTypeActivity activity;

	InfoTypePageToken(InfoTypeActivity activity) {
		this.activity = activity;
	}
}
