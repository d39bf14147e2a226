/*
 * Runnable that, when run, finishes the user index activity and closes that screen.
 */
package cn.seltenix.app.act.user;

class UserIndexFinishTask implements Runnable {
    final UserIndexActivity activity;
    UserIndexFinishTask(UserIndexActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        activity.finish();
    }
}
