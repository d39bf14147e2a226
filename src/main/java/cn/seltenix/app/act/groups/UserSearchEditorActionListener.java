/*
 * Runs the user search when the keyboard's search action is pressed in the search field.
 */
package cn.seltenix.app.act.groups;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class UserSearchEditorActionListener implements TextView.OnEditorActionListener {
    final UserSearchActivity activity;

    UserSearchEditorActionListener(UserSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Returning true consumes the search action so the keyboard takes no default action.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.performSearch();
            return true;
        }
        // Other editor actions are left to the default handling.
        return false;
    }
}
