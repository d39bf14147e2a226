/*
 * RecordTimerRunnable posts this to the UI thread once the time-limit check fails, to show a
 * dialog saying exam time is over.
 */
package cn.seltenix.app.act.video;

import cn.seltenix.app.utils.DialogUtils;

class ExamEndedRunnable implements Runnable {
    final RecordTimerRunnable owner;

    ExamEndedRunnable(RecordTimerRunnable recordTimerRunnable) {
        this.owner = recordTimerRunnable;
    }

    @Override
    public void run() {

        DialogUtils.showDialog("考试时间已结束");
    }
}
