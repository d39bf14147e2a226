package cn.seltenix.app.act.verify;

/**
 * Runnable that calls VideoRecordActivity.updateCountdown and reschedules itself every 1000ms.
 */
class VideoTimerTask implements Runnable {
    final VideoRecordActivity activity;

    VideoTimerTask(VideoRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateCountdown();
        // Reschedules itself every time, so ticks go on until it is removed from activity.handler.
        activity.handler.postDelayed(this, 1000L);
    }
}
