package cn.seltenix.app.act.verify;

import android.content.Intent;

import cn.seltenix.app.utils.DialogUtils;

/**
 * Background task that waits for the given delay, then shows the VideoTipActivity
 * unless a dialog is showing.
 */
class VideoTipDelayTask implements Runnable {
    final VideoRecordActivity activity;
    final long delayMillis;

    VideoTipDelayTask(VideoRecordActivity activity, long delayMillis) {
        this.activity = activity;
        this.delayMillis = delayMillis;
    }

    @Override
    public void run() {
        // Blocks the running thread, so this must not run on the main thread. An interrupt is
        // ignored, and the tip proceeds anyway.
        try { Thread.sleep(delayMillis); } catch (Exception e) {}
        // Cleared even when a dialog then suppresses the tip.
        activity.recording = false;

        if(DialogUtils.dialigIsShowing()) return;

        Intent intent = new Intent(activity.getBaseContext(), VideoTipActivity.class);
        intent.putExtra("autoClose", true);
        intent.putExtra("mustPlay", true);
        // The result returns to the activity with request code 100.
        activity.startActivityForResult(intent, 100);
    }
}
