/*
 * Deletes one sub-reply by posting its reviewID to the group API's delete-review endpoint, using
 * request type 4006 like the comment delete tasks.
 */
package cn.seltenix.app.act.info;

import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.ReplyInfo;

import java.util.HashMap;
import java.util.Map;

class SubReplyReviewTask implements Runnable {
	final InfoSubReplysActivity activity;
	final ReplyInfo reply;

	SubReplyReviewTask(InfoSubReplysActivity activity, ReplyInfo item) {
		this.activity = activity;
		this.reply = item;
	}

	@Override
	public void run() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("reviewID", reply.getReviewID());
		activity.doPost(ReqApi.GroupApi.DELETE_INFO_REVIEW, map, null, 4006);
	}
}
