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
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Every edit hides the tip first.
        activity.tipView.setVisibility(View.GONE);
        String trim = editable.toString().trim();
        // trim() never returns null; whitespace-only input such as "  " counts as empty, hides the
        // clear icon and shows the history again.
        if (trim == null || trim.length() == 0) {
            activity.closeImg.setVisibility(View.GONE);
            activity.showHistory(true);
            activity.keywordChanged = true;
            return;
        }
        activity.closeImg.setVisibility(View.VISIBLE);
    }
}
