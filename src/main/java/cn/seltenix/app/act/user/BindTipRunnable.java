/*
 * Shows the prompt to bind a second contact before the user goes on. A registerType of 1 gets the
 * email-binding texts and any other value gets the phone-binding texts. Only the positive button
 * is given an action, a BindTypeRedirectRunnable wrapping this runnable.
 */
package cn.seltenix.app.act.user;

import cn.seltenix.app.utils.DialogUtils;

/**
 * Runnable displayed before binding phone/email
 */
class BindTipRunnable implements Runnable {
    final SetPwdActivity activity;

    BindTipRunnable(SetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String title;
        String message;
        String positive;
        String negative;
        if (activity.registerType == 1) {
            title = "绑定邮箱";
            message = "绑定邮箱后，若手机号变更，您可以通过邮箱找回。";
            positive = "绑定邮箱";
            negative = "没有邮箱，暂不绑定";
        } else {
            title = "绑定手机号";
            message = "绑定手机号后，您可以通过手机号作为登录账号，也可以通过手机号找回密码。";
            positive = "绑定手机号";
            negative = "没有手机，暂不绑定";
        }

        // The negative button comes before the positive one. The null is the negative action and
        // the runnable is the positive action, the same order OldUserRebindActivity uses with
        // cancel then proceed.
        DialogUtils.showDialog(title, message, negative, positive, null, new BindTypeRedirectRunnable(this));
    }
}
