/*
 * Click handler that forwards its reply to the adapter's action listener, and does nothing when no
 * listener was given.
 */
package cn.seltenix.app.utils;

import android.view.View;

import cn.seltenix.app.adapter2.PostReplyAdapter;
import cn.seltenix.app.model.ReplyInfo;

final
class ReplyClickListener implements View.OnClickListener {
	final PostReplyAdapter.ReplyActionListener listener;
	final ReplyInfo reply;

	ReplyClickListener(PostReplyAdapter.ReplyActionListener listener, ReplyInfo reply) {
		this.listener = listener;
		this.reply = reply;
	}
	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.onReplyClicked(reply);
		}
	}
}
