/*
 * Timer task that adds one to CoursesPlayDetailActivity's recentTime each time the timer fires, so
 * recentTime counts elapsed ticks.
 */
package cn.seltenix.app.shop.act;

import java.util.TimerTask;

/**
 * 播放计时任务
 */
class PlayTimerTask extends TimerTask {

    final CoursesPlayDetailActivity activity;

    PlayTimerTask(CoursesPlayDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.recentTime++;
    }
}
