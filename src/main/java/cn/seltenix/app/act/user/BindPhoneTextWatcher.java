/*
 * Enables the submit button only when a phone is already bound and the code field holds exactly
 * four characters.
 */
package cn.seltenix.app.act.user;

import android.text.Editable;
import android.text.TextWatcher;

class BindPhoneTextWatcher implements TextWatcher {
    final BindPhoneActivity activity;
    /**
     * Android calls onTextChanged before afterTextChanged for the same edit, so this is set before
     * it is read.
     */
    private CharSequence lastText;
    BindPhoneTextWatcher(BindPhoneActivity activity) {
        this.activity = activity;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.lastText = s;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // With no bound phone the button state is left as it was.
        if (activity.boundPhone == null || activity.boundPhone.length() == 0) return;
        if (this.lastText.length() == 4) {
            activity.sendCodeTimer.setViewEnabled(activity.submitButton,true);
        } else {
            activity.sendCodeTimer.setViewEnabled(activity.submitButton,false);
        }
    }

}
