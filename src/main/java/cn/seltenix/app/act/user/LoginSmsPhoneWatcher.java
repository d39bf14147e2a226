package cn.seltenix.app.act.user;

import android.text.Editable;
import android.text.TextWatcher;

import cn.seltenix.app.R;
import cn.seltenix.app.utils.ErrorViewHelper;

/**
 * Phone field of the SMS login page: an edit hides the phone error tip (the countdown enables sending).
 */
class LoginSmsPhoneWatcher implements TextWatcher {
    final LoginSmsActivity activity;

    LoginSmsPhoneWatcher(LoginSmsActivity activity) {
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
        ErrorViewHelper.hideView(activity, R.id.userErrorTipLayout);
    }
}
