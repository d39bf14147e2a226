/*
 * Runnable that finishes the post-adding activity it was built with each time it runs, closing
 * that screen.
 */
package cn.seltenix.app.act.groups;

class FinishPostAddRunnable implements Runnable {
    final GroupsPostAddActivity activity;

    FinishPostAddRunnable(GroupsPostAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
