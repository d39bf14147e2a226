/*
 * Bind button of the verify dialog: sends the shown student's ID number to bindShenFenZH, whose
 * reply arrives under REQ_bind_id_NO.
 */
package cn.seltenix.app.act;

import android.view.View;

import cn.seltenix.app.model.user.VerifyUserInfo;

class VerifyIdClickListener implements View.OnClickListener {
    final SimpleModeV2Activity activity;
    final VerifyUserInfo info;

    VerifyIdClickListener(SimpleModeV2Activity simpleModeV2Activity, VerifyUserInfo verifyUserInfo) {
        this.activity = simpleModeV2Activity;
        this.info = verifyUserInfo;
    }

    @Override
    public void onClick(View arg0) {
        activity.bindShenFenZH(info.getShenFenZH());
    }
}
