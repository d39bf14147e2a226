package cn.seltenix.app.act.groups;

import cn.seltenix.app.db.SearchHistoryDb;
import cn.seltenix.app.widget.HistoryFlexboxLayout;

class UserSearchHistoryListener implements HistoryFlexboxLayout.OnItemActionListener {
    final UserSearchActivity activity;

    UserSearchHistoryListener(UserSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(String str) {
        activity.searchEdit.setText(str);
        // Puts the cursor after the filled-in term before searching.
        activity.searchEdit.setSelection(str.length());
        activity.performSearch();
    }

    @Override
    public void onItemLongClick(String str) {
        // History is stored under the "user" type; a long press removes only this entry, while
        // clear removes all of that type.
        SearchHistoryDb.deleteHistory("user", str);
    }

    @Override
    public void onClearClick() {
        SearchHistoryDb.clearHistoryByType("user");
    }
}
