/*
 * Captures the generic response type wrapping an InfoReviewObj payload, for parsing responses.
 */
package cn.seltenix.app.act.info;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.info.InfoReviewObj;

import com.google.gson.reflect.TypeToken;

class InfoReviewTypeToken extends TypeToken<RespDataBase<InfoReviewObj>> {
	final InfoSubReplysActivity activity;

	InfoReviewTypeToken(InfoSubReplysActivity activity) {
		this.activity = activity;
	}
}
