/*
 * Callback reporting that a comment item was updated or deleted.
 */
package cn.seltenix.app.callback2;

import cn.seltenix.app.model.info.InfoCommentItem;

public interface CommentActionCallback {
	
	void onCommentUpdated(InfoCommentItem comment);
	void onCommentDeleted(InfoCommentItem comment);
}
