/*
 * On click, passes the stored user info's getShenFenZH value to BKIndexFragment.showIdCardNumber.
 * The value is read at click time, not when the listener is built.
 */
package cn.seltenix.app.fragment.index;

import android.view.View;

import cn.seltenix.app.model.user.VerifyUserInfo;

class IdCardClickListener implements View.OnClickListener {
    final BKIndexFragment fragment;
    final VerifyUserInfo info;

    IdCardClickListener(BKIndexFragment fragment, VerifyUserInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        BKIndexFragment.showIdCardNumber(fragment, info.getShenFenZH());
    }
}
