package cn.seltenix.app.act.user;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the login button only when this field and the user name field are both filled
 */
class NameInputWatcher implements TextWatcher {
    final LoginActivity activity;

    NameInputWatcher(LoginActivity activity) {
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
        if (s == null) return;
        // Disabled first, then re-enabled only when this field is non-empty and the trimmed user
        // name is non-empty; this field's own text is not trimmed.
        activity.loginButton.setEnabled(false);
        if (s.length() > 0 && activity.userNameEdit.getText().toString().trim().length() > 0) {
            activity.loginButton.setEnabled(true);
        }
    }
}
