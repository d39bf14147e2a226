/*
 * Listener for history words on the search screen: tapping a word puts it in the search box,
 * stores it as the keyword and runs the search, while long press and clear do nothing.
 */
package cn.seltenix.app.act.other;

import cn.seltenix.app.widget.HistoryFlexboxLayout;

class SearchHistoryListener implements HistoryFlexboxLayout.OnItemActionListener {

    final SearchActivity searchActivity;

    SearchHistoryListener(SearchActivity searchActivity) {
        this.searchActivity = searchActivity;
    }


    @Override
    public void onItemClick(String word) {
        searchActivity.searchLayout.setSearchWord(word);

        searchActivity.keyword = word;
        searchActivity.doSearch();
    }

    @Override
    public void onItemLongClick(String word) {
        // Do nothing
    }

    @Override
    public void onClearClick() {
        // Do nothing
    }
}
