/*
 * Timer task that advances the voice playback progress bar by one per tick. It stops the
 * activity's voiceTimer and resets the bar to 0 when playback is paused or the bar reaches its
 * end. In both cases the icon reset is posted to the UI thread.
 */
package cn.seltenix.app.shop.act;

import cn.seltenix.app.utils.DeviceUtils;

import java.util.TimerTask;

/**
 * 语音播放进度计时
 */
class EbookReadProgressTask extends TimerTask {

    final EbookReadActivity activity;
    final int maxSeconds;

    EbookReadProgressTask(EbookReadActivity activity, int duration) {
        this.activity = activity;
        this.maxSeconds = duration;
    }

    @Override
    public void run() {
        if(activity.voicePaused) {
            if(activity.voiceTimer != null) {
                activity.voiceTimer.cancel();
            }
            activity.voiceProgress.setProgress(0);
            DeviceUtils.runOnUiThread(new EbookReadPauseIconRunnable(this));
            return;
        }
        int curProgress = activity.voiceProgress.getProgress();
        // The limit is maxSeconds times 1000: a 30-second clip counts as finished once the bar
        // reaches 30000.
        if(curProgress >= maxSeconds * 1000) { // 播放进度完成
            activity.voicePaused = true;
            if(activity.voiceTimer != null) {
                activity.voiceTimer.cancel();
            }
            activity.voiceProgress.setProgress(0);
            DeviceUtils.runOnUiThread(new EbookReadStopIconRunnable(this));
        } else {
            activity.voiceProgress.setProgress(curProgress + 1);
            if(activity.voicePaused) {
                activity.voiceProgress.setProgress(0);
            }
        }
    }
}
