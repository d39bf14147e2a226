/*
 * Connects the search bar to the activity. Submitting hides the keyboard and closes the screen,
 * each text change removes that keyword from history and starts a new name search, and cancelling
 * resets and reloads.
 */
package cn.seltenix.app.act.school;

import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.widget.SearchLayout;

class CollegeSearchListener implements SearchLayout.SearchActionListener {
    final CollegesIndexSearchActivity activity;

    CollegeSearchListener(CollegesIndexSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearch(String keyword) {
        DeviceUtils.hideKeyboard(activity.searchLayout);
        activity.finish();
    }

    @Override
    public void onTextChanged(String keyword) {
        activity.historyLayout.deleteKeyword(keyword);
        // Both paging states are cleared and the keyword stored before every search, the same
        // steps the history listener takes.
        activity.searchPage = null;
        activity.likeSearchPage = null;
        activity.keyword = keyword;
        activity.searchSchoolsByName(keyword);
    }

    @Override
    public void onCancel() {

        activity.resetAndReload();
    }
}
