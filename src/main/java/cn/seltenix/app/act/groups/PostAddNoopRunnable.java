/*
 * Runnable bound to a GroupsPostAddActivity whose run takes no action.
 */
package cn.seltenix.app.act.groups;

class PostAddNoopRunnable implements Runnable {
    final GroupsPostAddActivity activity;

    PostAddNoopRunnable(GroupsPostAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
    }
}
