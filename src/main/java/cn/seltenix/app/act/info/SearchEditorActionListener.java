/*
 * Runs the activity's search when the keyboard's search action fires.
 */
package cn.seltenix.app.act.info;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
	final InfoSearchActivity activity;

	SearchEditorActionListener(InfoSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Returning true consumes the search action; any other action returns false and keeps its
		// default handling.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			activity.doSearch();
			return true;
		}
		return false;
	}
}
