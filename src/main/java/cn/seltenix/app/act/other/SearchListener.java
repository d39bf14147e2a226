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
    public void onSearch(String str) {
        DeviceUtils.hideKeyboard(this.activity.searchLayout);
        this.activity.finish();
    }

    @Override
    public void onTextChanged(String str) {
        DeviceUtils.hideKeyboard(this.activity.searchLayout);
        SearchActivity searchActivity = this.activity;
        searchActivity.keyword = searchActivity.searchLayout.getText().toString().trim();
        this.activity.doSearch();
    }
}
