/*
 * Timer task that takes one second off the pay activity's remaining time on each run and posts the
 * new value to the UI thread for display.
 */
package cn.seltenix.app.act.verify;

import java.util.TimerTask;

import cn.seltenix.app.utils.DeviceUtils;

class CountdownTask extends TimerTask {
    final PaySelectActivity payActivity;

    CountdownTask(PaySelectActivity payActivity) {
        this.payActivity = payActivity;
    }

    @Override
    public void run() {
        payActivity.leftTime -= 1000L;
        // Once the time drops below zero nothing is posted, so the view keeps its last shown
        // value.
        if (payActivity.leftTime < 0L) {
            return;
        }
        final Long time = payActivity.leftTime;
        DeviceUtils.runOnUiThread(new UpdateTimeRunnable(this, time));
    }
}
