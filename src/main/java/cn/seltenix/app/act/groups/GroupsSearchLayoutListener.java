/*
 * Search bar listener for group search. The search action finishes the activity and cancel does
 * nothing. Each text change hides the keyboard and submits a search right away, using the
 * activity's onSearchSubmit.
 */
package cn.seltenix.app.act.groups;

import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.widget.SearchLayout;

/**
 * Activity:圈子搜索
 *
 */
class GroupsSearchLayoutListener implements SearchLayout.SearchActionListener {
    final GroupsSearchActivity activity;

    GroupsSearchLayoutListener(GroupsSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearch(String keyword) {
        activity.finish();
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onTextChanged(String keyword) {
        //隐藏键盘
        DeviceUtils.hideKeyboard(activity.searchLayout);
        //搜索
        activity.onSearchSubmit();
    }
}
