/*
 * Handles taps on the search history chips: a click fills the search box and searches, and other
 * actions edit stored history.
 */
package cn.seltenix.app.act.info;

import cn.seltenix.app.db.SearchHistoryDb;
import cn.seltenix.app.widget.HistoryFlexboxLayout;

class SearchHistoryListener implements HistoryFlexboxLayout.OnItemActionListener {
	final InfoSearchActivity activity;

	SearchHistoryListener(InfoSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(String name) {
		activity.searchEdit.setText(name);
		// Puts the cursor after the inserted text before searching.
		activity.searchEdit.setSelection(name.length());
		activity.doSearch();
	}

	@Override
	public void onItemLongClick(String name) {
		// A long press deletes only that entry from the history of type "info"; onClearClick
		// removes all of that type.
		SearchHistoryDb.deleteHistory("info", name);
	}

	@Override
	public void onClearClick() {
		SearchHistoryDb.clearHistoryByType("info");
	}
}
