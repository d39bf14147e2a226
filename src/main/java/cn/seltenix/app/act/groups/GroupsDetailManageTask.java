/*
 * Runnable that calls the activity's manageGroup, so that call can be passed anywhere a callback
 * is expected.
 */
package cn.seltenix.app.act.groups;

class GroupsDetailManageTask implements Runnable {
    final GroupsDetailActivity activity;

    GroupsDetailManageTask(GroupsDetailActivity control) {
        this.activity = control;
    }

    @Override
    public void run() {
        activity.manageGroup();
    }
}
