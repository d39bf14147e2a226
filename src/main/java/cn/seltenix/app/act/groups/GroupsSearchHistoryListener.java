/*
 * Handles the group search history chips. A tap puts that keyword in the search layout and submits
 * the search, a long press deletes that keyword, and the clear action wipes every entry stored
 * under the "groups" history type.
 */
package cn.seltenix.app.act.groups;

import cn.seltenix.app.db.SearchHistoryDb;
import cn.seltenix.app.widget.HistoryFlexboxLayout;

/**
 * Activity:圈子搜索
 *
 */
class GroupsSearchHistoryListener implements HistoryFlexboxLayout.OnItemActionListener {
    final GroupsSearchActivity activity;

    GroupsSearchHistoryListener(GroupsSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(String historyKeyword) {
        activity.searchLayout.setSearchWord(historyKeyword);
        activity.onSearchSubmit();
    }

    @Override
    public void onItemLongClick(String historyKeyword) {
        SearchHistoryDb.deleteHistory("groups", historyKeyword);
    }

    @Override
    public void onClearClick() {
        SearchHistoryDb.clearHistoryByType("groups");
    }
}
