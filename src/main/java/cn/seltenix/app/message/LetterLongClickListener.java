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
		// Returning true consumes the long press, so the row's click listener does not also run
		// when the finger lifts.
		return true;
	}
}
