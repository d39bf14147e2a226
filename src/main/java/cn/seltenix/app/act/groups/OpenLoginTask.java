/*
 * Runnable that opens the login screen through ActivityLauncher. The stored activity is not used
 * to start it.
 */
package cn.seltenix.app.act.groups;

import cn.seltenix.app.act.user.LoginActivity;
import cn.seltenix.app.utils.ActivityLauncher;

class OpenLoginTask implements Runnable {
    final GroupsPostDetailActivity activity;

    OpenLoginTask(GroupsPostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ActivityLauncher.open(LoginActivity.class);
    }
}
