package cn.seltenix.app.act.wishfill;

import android.view.View;

import cn.seltenix.app.db.SearchHistoryDb;

/**
 * Clears the search history in storage, then in the tag view.
 */
class ClearSearchHistoryRunnable implements Runnable {

    final WishFillSearchSchoolActivity activity;

    ClearSearchHistoryRunnable(WishFillSearchSchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Storage is cleared first, then the tags on screen, then the section is hidden.
        SearchHistoryDb.clearHistoryByType("wish_search");
        this.activity.historyFlexBox.clearTags();
        this.activity.historyLayout.setVisibility(View.GONE);
    }
}
