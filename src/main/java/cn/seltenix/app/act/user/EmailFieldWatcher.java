package cn.seltenix.app.act.user;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Email field of the email recovery page: each edit recomputes the submit state.
 */
class EmailFieldWatcher implements TextWatcher {
    final FindPwdEmailActivity activity;

    EmailFieldWatcher(FindPwdEmailActivity activity) {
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
        activity.updateSubmitButton();
    }
}
