/*
 * Connects the search box to SearchActivity. onSearch hides the keyboard and closes the activity
 * without searching. Each text change re-reads the box and searches again, and cancel does
 * nothing.
 */
package cn.seltenix.app.act.other;

import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.widget.SearchLayout;

class SearchListener implements SearchLayout.SearchActionListener {
    final SearchActivity activity;

    @Override
    public void onCancel() {
    }

    SearchListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void onSearch(String keyword) {
        DeviceUtils.hideKeyboard(this.activity.searchLayout);
        this.activity.finish();
    }

    @Override
    public void onTextChanged(String text) {
        DeviceUtils.hideKeyboard(this.activity.searchLayout);
        // The keyword is read trimmed from the layout itself, not from the callback's argument.
        this.activity.keyword = this.activity.searchLayout.getText().toString().trim();
        this.activity.doSearch();
    }
}
