/*
 * Updates the user search screen as the query text changes; only afterTextChanged acts.
 */
package cn.seltenix.app.act.groups;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class UserSearchTextWatcher implements TextWatcher {
    final UserSearchActivity activity;

    UserSearchTextWatcher(UserSearchActivity activity) {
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
        // The tip view is hidden on every edit.
        activity.tipView.setVisibility(View.GONE);
        // Surrounding spaces are trimmed, so a query of only spaces counts as empty.
        String keyword = s.toString().trim();
        if (keyword == null || keyword.length() == 0) {
            // An empty query hides the clear icon, shows the history and sets keywordChanged. A
            // non-empty query only shows the clear icon and leaves keywordChanged as it was.
            activity.closeImg.setVisibility(View.GONE);
            activity.showHistory(true);
            activity.keywordChanged = true;
            return;
        }
        activity.closeImg.setVisibility(View.VISIBLE);
    }
}
