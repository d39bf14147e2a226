package cn.seltenix.app.utils;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables SmsCodeCountdown's send view while the watched input is usable: for inputType 1 a valid
 * phone number, otherwise any non-blank text.
 */
class InputValidationWatcher implements TextWatcher {
    final SmsCodeCountdown owner;
    final int inputType;

    InputValidationWatcher(SmsCodeCountdown owner, int inputType) {
        this.owner = owner;
        this.inputType = inputType;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s == null ? "" : s.toString().trim();
        boolean valid = inputType == 1 ? ValidationUtils.isPhoneNumber(text) : text.length() > 0;
        owner.setViewEnabled(owner.sendView, valid);
    }
}
