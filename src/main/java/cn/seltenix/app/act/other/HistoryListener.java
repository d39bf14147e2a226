package cn.seltenix.app.act.other;

import cn.seltenix.app.db.SearchHistoryDb;
import cn.seltenix.app.widget.HistoryFlexboxLayout;

class HistoryListener implements HistoryFlexboxLayout.OnItemActionListener {
    final SearchActivity activity;

    HistoryListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void onItemClick(String str) {
        this.activity.searchLayout.setSearchWord(str);
        this.activity.keyword = str;
        this.activity.doSearch();
    }

    @Override
    public void onItemLongClick(String str) {
        SearchHistoryDb.deleteHistory("all", str);
    }

    @Override
    public void onClearClick() {
        SearchHistoryDb.clearHistoryByType("all");
    }
}
