/*
 * Watches SetNewPwdActivity's new-password field, hiding its error tip on every change and
 * enabling submit only while the field holds text.
 */
package cn.seltenix.app.act.user;

import android.text.Editable;

import cn.seltenix.app.R;
import cn.seltenix.app.utils.ErrorViewHelper;
import cn.seltenix.app.widget.CustomEditText;

class SetNewPwdTextWatcher implements CustomEditText.WatcherCallback {
    final SetNewPwdActivity activity;

    SetNewPwdTextWatcher(SetNewPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean afterTextChanged(Editable s) {
        ErrorViewHelper.hideView(activity, R.id.pwdErrorTipLayout);
        // A null Editable returns true before the button is touched; otherwise the button follows
        // the text length, e.g. one character enables it and zero disables it, and false is
        // returned.
        if (s == null) return true;
        int count = s.length();
        if (count > 0) {
            activity.submitButton.setEnabled(true);
        } else {
            activity.submitButton.setEnabled(false);
        }
        return false;
    }
}
