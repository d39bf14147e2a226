/*
 * Runnable that resets the voice post activity and then finishes it; the reset comes first, while
 * the screen is still open.
 */
package cn.seltenix.app.act.groups;

class StopRecordAndFinishRunnable implements Runnable {
    final GroupsVoicePostAddActivity activity;

    StopRecordAndFinishRunnable(GroupsVoicePostAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.reset();
        activity.finish();
    }
}
