/*
 * Connects the user search history chips to the activity and the history store, using the type key
 * "user".
 */
package cn.seltenix.app.act.groups;

import cn.seltenix.app.db.SearchHistoryDb;
import cn.seltenix.app.widget.HistoryFlexboxLayout;

class UserSearchHistoryListener implements HistoryFlexboxLayout.OnItemActionListener {
    final UserSearchActivity activity;

    UserSearchHistoryListener(UserSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(String key) {
        activity.searchEdit.setText(key);
        // Places the cursor after the filled-in key before searching.
        activity.searchEdit.setSelection(key.length());
        activity.performSearch();
    }

    @Override
    public void onItemLongClick(String key) {
        // Removes only this key from the "user" history; other search types are untouched.
        SearchHistoryDb.deleteHistory("user", key);
    }

    @Override
    public void onClearClick() {
        SearchHistoryDb.clearHistoryByType("user");
    }
}
