/*
 * Rechecks the email field on every change. It hides the email error tip and disables the
 * send-code button first, then turns the button back on only if the text has email format.
 */
package cn.seltenix.app.act.user;

import android.text.Editable;
import android.text.TextWatcher;

import cn.seltenix.app.R;
import cn.seltenix.app.utils.ErrorViewHelper;
import cn.seltenix.app.utils.ValidationUtils;

class ChangeEmailTextWatcher implements TextWatcher {
    final ChangeEmailActivity activity;
    ChangeEmailTextWatcher(ChangeEmailActivity activity) {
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
        ErrorViewHelper.hideView(activity, R.id.emailErrorTipLayout);
        // Disabling before the checks means both early returns, for null text and for a failed
        // format check, leave the button off.
        activity.sendCodeButton.setEnabled(false);
        if (s == null) return;
        String email = s.toString();
        if (!ValidationUtils.isEmailFormat(email)) return;
        activity.sendCodeButton.setEnabled(true);
    }

}
