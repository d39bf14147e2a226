/*
 * Handles the history layout's delete action by searching on that keyword: it puts the word into
 * the search box, hides the history, clears both paging states, stores the keyword and searches
 * schools by name.
 */
package cn.seltenix.app.act.school;

import cn.seltenix.app.widget.HistoryRecordLayout;

class CollegeSearchHistoryListener implements HistoryRecordLayout.OnHistoryActionListener {
    final CollegesIndexSearchActivity activity;

    CollegeSearchHistoryListener(CollegesIndexSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDelete(String keyword) {
        activity.searchLayout.setSearchWord(keyword);
        activity.setHistoryVisible(false);
        activity.searchPage = null;
        activity.likeSearchPage = null;
        activity.keyword = keyword;
        activity.searchSchoolsByName(keyword);
    }

    @Override
    public void onClear() {
    }
}
