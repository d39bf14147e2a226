/*
 * Handles actions on the column search history list. A tap puts the keyword in the activity's
 * search box, moves the cursor to its end and runs the search. A long press deletes that keyword
 * under the "column" type, and the clear action removes all history of that type.
 */
package cn.seltenix.app.act.column;

import cn.seltenix.app.db.SearchHistoryDb;
import cn.seltenix.app.widget.HistoryFlexboxLayout;

/**
 * 搜索历史列表监听器
 */
class SearchHistoryListener implements HistoryFlexboxLayout.OnItemActionListener {

    final ColumnSearchActivity activity;

    SearchHistoryListener(ColumnSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(String keyword) {
        activity.searchEdit.setText(keyword);
        activity.searchEdit.setSelection(keyword.length());
        activity.doSearch();
    }

    @Override
    public void onItemLongClick(String keyword) {
        SearchHistoryDb.deleteHistory("column", keyword);
    }

    @Override
    public void onClearClick() {
        SearchHistoryDb.clearHistoryByType("column");
    }

}
