package cn.seltenix.app.act.user;

import android.text.Editable;
import android.text.TextWatcher;

import cn.seltenix.app.R;
import cn.seltenix.app.utils.ErrorViewHelper;
import cn.seltenix.app.utils.ValidationUtils;

/**
 * Email field of the bind-email page.
 */
class EmailTextWatcher implements TextWatcher {
    final BindEmailActivity activity;

    EmailTextWatcher(BindEmailActivity activity) {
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
        // Every edit hides the previous error; submitting is enabled only for a whole email address.
        ErrorViewHelper.hideView(activity, R.id.errorTipLayout);
        activity.submitBtn.setEnabled(s != null && ValidationUtils.isEmailFormat(s.toString()));
    }
}
