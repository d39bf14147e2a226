/*
 * Runnable whose run does nothing, for places that need a callback but no follow-up action.
 */
package cn.seltenix.app.act.groups;

/**
 * Activity:圈子搜索
 *
 */
class GroupsMemberSearchNoopTask implements Runnable {
    final GroupsMemberSearchActivity activity;

    GroupsMemberSearchNoopTask(GroupsMemberSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        //do Nothing
    }
}
