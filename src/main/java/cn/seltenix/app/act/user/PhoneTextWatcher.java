/*
 * Restyles ChangePhoneActivity's send-code button whenever the phone field changes. onTextChanged
 * keeps the latest text, and afterTextChanged passes true to styleSendButton only when
 * ValidationUtils.isPhoneNumber accepts that text, otherwise false.
 */
package cn.seltenix.app.act.user;

import android.text.Editable;
import android.text.TextWatcher;

import cn.seltenix.app.utils.ValidationUtils;

class PhoneTextWatcher implements TextWatcher {
    final ChangePhoneActivity activity;
    private CharSequence lastText;

    PhoneTextWatcher(ChangePhoneActivity changePhoneActivity) {
        this.activity = changePhoneActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        lastText = s;
    }



    @Override
    public void afterTextChanged(Editable s) {
        // The check runs on every edit, so deleting one digit from a valid number passes false
        // again.
        if(ValidationUtils.isPhoneNumber(lastText.toString())) {
            activity.styleSendButton(activity.sendCodeButton, true);
        } else {
            activity.styleSendButton(activity.sendCodeButton, false);
        }
    }
}
