/*
 * Handles taps on search history chips. A tap puts the keyword in the search box, stores it on the
 * activity and searches. A long press or the clear action changes only the "all"-type history
 * records.
 */
package cn.seltenix.app.act.other;

import cn.seltenix.app.db.SearchHistoryDb;
import cn.seltenix.app.widget.HistoryFlexboxLayout;

class HistoryListener implements HistoryFlexboxLayout.OnItemActionListener {
    final SearchActivity activity;

    HistoryListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void onItemClick(String keyword) {
        this.activity.searchLayout.setSearchWord(keyword);
        this.activity.keyword = keyword;
        this.activity.doSearch();
    }

    @Override
    public void onItemLongClick(String keyword) {
        // Deletes just this keyword's record of type "all"; the shown layout is not refreshed
        // here.
        SearchHistoryDb.deleteHistory("all", keyword);
    }

    @Override
    public void onClearClick() {
        SearchHistoryDb.clearHistoryByType("all");
    }
}
