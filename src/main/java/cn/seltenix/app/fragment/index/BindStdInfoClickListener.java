package cn.seltenix.app.fragment.index;

import android.view.View;

import cn.seltenix.app.model.user.VerifyUserInfo;
import cn.seltenix.app.utils.DialogUtils;

/**
 * The "bind" button of the candidate-info dialog: the dialog closes and the candidate's ID
 * number is bound to the account (request 4003).
 */
class BindStdInfoClickListener implements View.OnClickListener {
    final BKIndexFragment fragment;
    final VerifyUserInfo user;

    BindStdInfoClickListener(BKIndexFragment fragment, VerifyUserInfo user) {
        this.fragment = fragment;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.closeDialog();
        fragment.submitIdCardNo(user.getShenFenZH());
    }
}
