/*
 * Captures the generic response type wrapping an InfoListResp payload, for parsing search
 * responses.
 */
package cn.seltenix.app.act.info;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.info.InfoListResp;

import com.google.gson.reflect.TypeToken;

class InfoSearchTypeToken extends TypeToken<RespDataBase<InfoListResp>> {
	final InfoSearchActivity activity;

	InfoSearchTypeToken(InfoSearchActivity activity) {
		this.activity = activity;
	}
}
