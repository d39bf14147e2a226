/*
 * Enables the SMS screen's submit button only while the watched input holds exactly six
 * characters, toggling it through the activity's countDownTimer helper.
 */
package cn.seltenix.app.act.user;

import android.text.Editable;
import android.text.TextWatcher;

class LoginSmsTextWatcher implements TextWatcher {
    private CharSequence text;
    final LoginSmsActivity activity;

    @Override
    public void afterTextChanged(Editable editable) {
        // text is the sequence saved by onTextChanged for the same edit, so lengths 5 and 7
        // disable the button and 6 enables it.
        if (text.length() == 6) {
            activity.countDownTimer.setViewEnabled(activity.submitButton, true);
            return;
        } else {
            activity.countDownTimer.setViewEnabled(activity.submitButton, false);
            return;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        text = s;
    }

    LoginSmsTextWatcher(LoginSmsActivity activity) {
        this.activity = activity;
    }
}
