/*
 * Watches the search box: each edit hides the tip view, and clearing the box brings back history
 * and hides the clear button.
 */
package cn.seltenix.app.act.info;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
	final InfoSearchActivity activity;

	SearchTextWatcher(InfoSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.tipView.setVisibility(View.GONE);
		// The text is trimmed, so input of only spaces counts as empty.
		String key = s.toString().trim();
		if (key == null || key.length() == 0) {
			activity.clearButton.setVisibility(View.GONE);
			activity.setHistoryVisible(true);
			// Marks the keyword as changed whenever the box becomes empty; other edits leave the
			// flag as it was.
			activity.keywordChanged = true;
		} else {
			activity.clearButton.setVisibility(View.VISIBLE);
		}
	}
}
