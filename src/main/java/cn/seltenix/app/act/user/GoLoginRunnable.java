/*
 * When run, starts LoginActivity via ActivityLauncher.startActivity, which takes only the target
 * class.
 */
package cn.seltenix.app.act.user;

import cn.seltenix.app.utils.ActivityLauncher;

class GoLoginRunnable implements Runnable {
    final RegIDNumActivity activity;

    GoLoginRunnable(RegIDNumActivity regIDNumActivity) {
        this.activity = regIDNumActivity;
    }

    @Override
    public void run() {

        ActivityLauncher.startActivity(LoginActivity.class);
    }
}
