package cn.seltenix.app.act.user;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Image code field of the phone recovery page: each edit clears the tips and recomputes the submit state.
 */
class ImgCodeFieldWatcher implements TextWatcher {
    final FindPwdPhoneActivity activity;

    ImgCodeFieldWatcher(FindPwdPhoneActivity activity) {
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
        activity.updateSubmitButtonState();
    }
}
