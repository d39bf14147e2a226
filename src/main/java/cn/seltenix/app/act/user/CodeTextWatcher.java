/*
 * Enables ChangePhoneActivity's submit button only while the code field holds exactly four
 * characters. onTextChanged stores the current text and afterTextChanged checks its length, so the
 * button state is updated after every edit.
 */
package cn.seltenix.app.act.user;

import android.text.Editable;
import android.text.TextWatcher;

class CodeTextWatcher implements TextWatcher {
    final ChangePhoneActivity activity;
    private CharSequence lastText;

    CodeTextWatcher(ChangePhoneActivity changePhoneActivity) {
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
        // Example: '123' disables the button, '1234' enables it, and typing a fifth character
        // disables it again.
        if(lastText.length() == 4) {
            activity.submitButton.setEnabled(true);
        } else {
            activity.submitButton.setEnabled(false);
        }
    }
}
