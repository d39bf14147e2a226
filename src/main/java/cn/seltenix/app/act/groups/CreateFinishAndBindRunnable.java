/*
 * Closes the group-creation screen, then opens BindIDNumActivity through ActivityLauncher, so the
 * user leaves creation and lands on the bind screen.
 */
package cn.seltenix.app.act.groups;

import cn.seltenix.app.act.user.BindIDNumActivity;
import cn.seltenix.app.utils.ActivityLauncher;

class CreateFinishAndBindRunnable implements Runnable {
    final GroupsCreateActivity activity;

    CreateFinishAndBindRunnable(GroupsCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
        ActivityLauncher.launch(BindIDNumActivity.class);
    }
}
