package cn.seltenix.app.act.groups;

import android.view.KeyEvent;
import android.widget.TextView;

class UserSearchEditorActionListener implements TextView.OnEditorActionListener {
    final UserSearchActivity activity;

    UserSearchEditorActionListener(UserSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // 3 is EditorInfo.IME_ACTION_SEARCH; returning true consumes it so the keyboard takes no
        // default action.
        if (i == 3) {
            activity.performSearch();
            return true;
        }
        return false;
    }
}
