/*
 * Closes the group-creation screen when run, for example as a delayed or dialog action.
 */
package cn.seltenix.app.act.groups;

class CreateFinishRunnable implements Runnable {
    final GroupsCreateActivity activity;

    CreateFinishRunnable(GroupsCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
