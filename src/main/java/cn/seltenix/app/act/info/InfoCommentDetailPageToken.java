/*
 * Gson TypeToken for a response holding a PageInfoObj of InfoCommentItem entries, keeping the
 * nested type arguments that a class literal loses.
 */
package cn.seltenix.app.act.info;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfoObj;
import cn.seltenix.app.model.info.InfoCommentItem;

import com.google.gson.reflect.TypeToken;

class InfoCommentDetailPageToken extends TypeToken<RespDataBase<PageInfoObj<InfoCommentItem>>> {
	final InfoCommentDetailActivity activity;

	InfoCommentDetailPageToken(InfoCommentDetailActivity activity) {
		this.activity = activity;
	}
}
