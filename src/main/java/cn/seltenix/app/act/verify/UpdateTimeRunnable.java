/*
 * Runs on the UI thread and writes the remaining time, captured when it was posted, into the pay
 * activity's countdown view as a formatted duration.
 */
package cn.seltenix.app.act.verify;

import cn.seltenix.app.utils.DateUtils;

class UpdateTimeRunnable implements Runnable {
    final CountdownTask owner;
    final Long time;

    UpdateTimeRunnable(CountdownTask owner, Long time) {
        this.owner = owner;
        this.time = time;
    }

    @Override
    public void run() {
        owner.payActivity.leftTimeView.setText(DateUtils.formatDuration(time));
    }
}
