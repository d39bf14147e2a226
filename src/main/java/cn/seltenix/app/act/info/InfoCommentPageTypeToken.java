/*
 * Captures the generic response type of a paged list of info comments, so the response can be
 * parsed into that full type.
 */
package cn.seltenix.app.act.info;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfoObj;
import cn.seltenix.app.model.info.InfoCommentItem;

import com.google.gson.reflect.TypeToken;

class InfoCommentPageTypeToken extends TypeToken<RespDataBase<PageInfoObj<InfoCommentItem>>> {
	final InfoSubReplysActivity activity;

	InfoCommentPageTypeToken(InfoSubReplysActivity activity) {
		this.activity = activity;
	}
}
