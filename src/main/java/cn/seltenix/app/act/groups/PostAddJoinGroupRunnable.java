/*
 * Runnable that asks the post-adding activity to join its group. It does nothing when groupId is
 * null.
 */
package cn.seltenix.app.act.groups;

class PostAddJoinGroupRunnable implements Runnable {
    final GroupsPostAddActivity activity;

    PostAddJoinGroupRunnable(GroupsPostAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // groupId is read when the task runs, not when it is built, so it uses the value current
        // at that moment.
        if (activity.groupId != null) {
            activity.requestJoinGroup(activity.groupId);
        }
    }
}
