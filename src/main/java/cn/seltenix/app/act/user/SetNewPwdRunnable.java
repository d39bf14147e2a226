package cn.seltenix.app.act.user;

import cn.seltenix.app.utils.ActivityLauncher;

/**
 * After a new password is set: opens the login page, then closes the password page.
 */
class SetNewPwdRunnable implements Runnable {
    final SetNewPwdActivity activity;

    SetNewPwdRunnable(SetNewPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ActivityLauncher.start(LoginActivity.class);
        activity.finish();
    }
}
