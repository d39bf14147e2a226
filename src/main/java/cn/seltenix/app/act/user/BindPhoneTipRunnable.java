/*
 * Shows a dialog explaining that a bound phone number can be used as a login account and to
 * recover a password. It passes null and a BindPhoneStarter as the dialog's two actions, so one
 * choice does nothing and the other opens BindPhoneActivity.
 */
package cn.seltenix.app.act.user;

import cn.seltenix.app.utils.DialogUtils;

class BindPhoneTipRunnable implements Runnable {
    final RegIDNumActivity activity;

    BindPhoneTipRunnable(RegIDNumActivity regIDNumActivity) {
        this.activity = regIDNumActivity;
    }

    @Override
    public void run() {

        DialogUtils.showDialog("绑定手机号", "绑定手机号后，您可以通过手机号作为登录账号，也可以通过手机号找回密码。", "没有手机，暂不绑定", "绑定手机号", null, new BindPhoneStarter(this));
    }
}
