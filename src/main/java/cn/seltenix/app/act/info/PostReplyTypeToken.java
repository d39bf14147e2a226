/*
 * Captures the generic response type wrapping a PostReplyResp payload, for parsing responses.
 */
package cn.seltenix.app.act.info;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.groups.PostReplyResp;

import com.google.gson.reflect.TypeToken;

class PostReplyTypeToken extends TypeToken<RespDataBase<PostReplyResp>> {
	final InfoSubReplysActivity activity;

	PostReplyTypeToken(InfoSubReplysActivity activity) {
		this.activity = activity;
	}
}
