package cn.seltenix.app.act.user;

import android.text.Editable;
import android.text.TextWatcher;

import cn.seltenix.app.R;
import cn.seltenix.app.utils.ErrorViewHelper;

/**
 * Code field of the change-email page.
 */
class EmailCodeWatcher implements TextWatcher {
    final ChangeEmailActivity activity;

    EmailCodeWatcher(ChangeEmailActivity activity) {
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
        // Every edit hides the previous code error; submitting needs a code.
        ErrorViewHelper.hideView(activity, R.id.codeErrorTipLayout);
        activity.submitButton.setEnabled(s != null && s.toString().trim().length() > 0);
    }
}
