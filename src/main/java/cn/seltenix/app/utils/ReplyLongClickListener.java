/*
 * Long-click handler that forwards its reply to the adapter's action listener. It returns true
 * even with a null listener, so the long press is always consumed.
 */
package cn.seltenix.app.utils;

import android.view.View;

import cn.seltenix.app.adapter2.PostReplyAdapter;
import cn.seltenix.app.model.ReplyInfo;

final
class ReplyLongClickListener implements View.OnLongClickListener {
	final PostReplyAdapter.ReplyActionListener listener;
	final ReplyInfo reply;

	ReplyLongClickListener(PostReplyAdapter.ReplyActionListener listener, ReplyInfo reply) {
		this.listener = listener;
		this.reply = reply;
	}
	@Override
	public boolean onLongClick(View v) {
		if (listener != null) {
			listener.onReplyLongClicked(reply);
		}
		return true;
	}
}
