package cn.seltenix.app.act.groups;

/**
 * Lets manageGroup be handed around as a Runnable callback.
 */
class GroupsDetailRefreshTask implements Runnable {
    final GroupsDetailActivity activity;

    GroupsDetailRefreshTask(GroupsDetailActivity control) {
        this.activity = control;
    }

    @Override
    public void run() {
        activity.manageGroup();
    }
}
