package cn.seltenix.app.message;

import android.view.View;

import cn.seltenix.app.model.user.LetterInfo;

class LetterLongClickListener implements View.OnLongClickListener {
	final LetterAdapter adapter;
	final LetterInfo info;

	LetterLongClickListener(LetterAdapter adapter, LetterInfo info) {
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public boolean onLongClick(View view) {
		if (adapter.listener != null) {
			adapter.listener.onItemLongClick(info);
		}
		// Returning false leaves the long press unconsumed, so the row's click listener also runs
		// when the finger lifts.
		return false;
	}
}
