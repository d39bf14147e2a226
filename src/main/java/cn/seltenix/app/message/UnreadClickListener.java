/*
 * Hides a letter row's unread count view on click when the letter has unread items. It does
 * nothing while the adapter is in edit mode (mode 1).
 */
package cn.seltenix.app.message;

import android.view.View;
import android.widget.TextView;

import cn.seltenix.app.model.user.LetterInfo;

class UnreadClickListener implements View.OnClickListener {
	final LetterAdapter adapter;
	final LetterInfo info;
	final TextView unreadView;

	UnreadClickListener(LetterAdapter adapter, LetterInfo info,
			TextView unreadView) {
		this.adapter = adapter;
		this.info = info;
		this.unreadView = unreadView;
	}

	@Override
	public void onClick(View view) {
		if (adapter.mode == 1) {// 编辑模式下不处理
			return;
		}
		if (info.getUnReadNum() > 0) {
			unreadView.setVisibility(View.GONE);
		}
	}
}
