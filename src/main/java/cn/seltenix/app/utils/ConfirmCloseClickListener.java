package cn.seltenix.app.utils;

import android.view.View;

/**
 * Cancel button of the call-back authorization dialog: closes it without submitting.
 */
final class ConfirmCloseClickListener implements View.OnClickListener {
    final DialBackAuthHelper owner;

    ConfirmCloseClickListener(DialBackAuthHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.closeDialog();
    }
}
