/*
 * Runnable that starts LoginActivity through ActivityLauncher each time it runs, passing no extras
 * and not checking the current login state.
 */
package cn.seltenix.app.act.groups;

import cn.seltenix.app.act.user.LoginActivity;

class LoginRedirectRunnable implements Runnable {
    final GroupsPostSubReplysActivity activity;

    LoginRedirectRunnable(GroupsPostSubReplysActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        cn.seltenix.app.utils.ActivityLauncher.startActivity(LoginActivity.class);
    }
}
