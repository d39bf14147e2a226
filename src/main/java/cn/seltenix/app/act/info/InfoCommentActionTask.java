/*
 * Deletes one comment from the comment detail screen by posting its commentID to the
 * delete-comment endpoint under request type 4006, with null in the third argument.
 */
package cn.seltenix.app.act.info;

import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.info.InfoCommentItem;

import java.util.HashMap;
import java.util.Map;

class InfoCommentActionTask implements Runnable {
	final InfoCommentDetailActivity activity;
	final InfoCommentItem item;

	InfoCommentActionTask(InfoCommentDetailActivity activity, InfoCommentItem item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public void run() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("commentID", item.getCommentID());
		activity.doPost(ReqApi.InfoApi.DELETECOMMENT, map, null, 4006);
	}
}
