/*
 * Ends the activity with a result made of the auth info's queue id and the given QueueInfo's
 * status. Both values are read when run executes, not when the task is built.
 */
package cn.seltenix.app.act.rtcplayer;

import cn.seltenix.app.model.alirtc.QueueInfo;

class QueueStatusTask implements Runnable {
    final AliRTCPlayerActivity activity;
    final QueueInfo info;

    QueueStatusTask(final AliRTCPlayerActivity activity, final QueueInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        AliRTCPlayerActivity activity = this.activity;
        activity.finishWithResult(activity.authInfo.getQueueId(), this.info.getStatus());
    }
}
