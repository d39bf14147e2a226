package cn.seltenix.app.act.groups;

class PostAddUpdateRunnable implements Runnable {
    final GroupsPostAddActivity activity;

    PostAddUpdateRunnable(GroupsPostAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Requests joining the group only when a group id is set.
        if (activity.groupId != null) {
            activity.requestJoinGroup(activity.groupId);
        }
    }
}
