/*
 * Gson TypeToken for a response whose data is an ObjInfo wrapping one InfoCommentItem, giving the
 * nested type through getType.
 */
package cn.seltenix.app.act.info;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.ObjInfo;
import cn.seltenix.app.model.info.InfoCommentItem;

import com.google.gson.reflect.TypeToken;

class InfoCommentDetailObjToken extends TypeToken<RespDataBase<ObjInfo<InfoCommentItem>>> {
	final InfoCommentDetailActivity activity;

	InfoCommentDetailObjToken(InfoCommentDetailActivity activity) {
		this.activity = activity;
	}
}
