/*
 * Timer task that adds one to the reader's recentTime on each run, so the count follows the
 * schedule period.
 */
package cn.seltenix.app.shop.act;

import java.util.TimerTask;

class ReadTimerTask extends TimerTask {
    final EbookReadActivity activity;

    ReadTimerTask(EbookReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.recentTime++;
    }
}
