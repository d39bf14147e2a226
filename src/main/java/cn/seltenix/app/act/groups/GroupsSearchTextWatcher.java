/*
 * Text watcher for group search that acts only after each edit. It always hides the tip view.
 * Empty trimmed text hides the clear icon and shows the history; otherwise the clear icon is
 * shown.
 */
package cn.seltenix.app.act.groups;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Activity:圈子搜索
 *
 */
class GroupsSearchTextWatcher implements TextWatcher {
    final GroupsSearchActivity activity;

    GroupsSearchTextWatcher(GroupsSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {


    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.tipView.setVisibility(View.GONE);
        String keyword = s.toString().trim();
        // Trimming makes input of only spaces count as empty, so such input also hides the clear
        // icon and brings the history back.
        if (keyword == null || keyword.length() == 0) {
            activity.closeImage.setVisibility(View.GONE);
            activity.setHistoryVisible(true);
        } else {
            activity.closeImage.setVisibility(View.VISIBLE);
        }
    }
}
