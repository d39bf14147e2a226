/*
 * Records a finished video's metadata through VideoCacheUtils, keyed by the exam's seId with the
 * current file name, url, duration and md5 flag. It then either starts the next upload or finishes
 * through SaveSuccessRunnable on the UI thread.
 */
package cn.seltenix.app.act.video;

import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.video.VideoCacheUtils;

class SaveVideoRunnable implements Runnable {
    final YksVideoCameraActivity activity;
    final String url;

    final long duration;
    final boolean forceStop;

    SaveVideoRunnable(YksVideoCameraActivity yksVideoCameraActivity, String url, long duration, boolean forceStop) {
        this.activity = yksVideoCameraActivity;
        this.url = url;
        this.duration = duration;
        this.forceStop = forceStop;
    }

    @Override
    public void run() {

        VideoCacheUtils.saveVideoInfo(activity.paramModel.getSeId(), activity.fileName, url, duration, activity.paramModel.isFilemd5());
        activity.fileName = null;
        // Only an automatic segment stop of a long video leads to startUploadVideo. Manual stops,
        // where ManualStopRecordRunnable clears isAutoStop, and short videos return the result and
        // finish.
        if (activity.isLongVideo && activity.isAutoStop) {
            activity.startUploadVideo();
        } else {
            DeviceUtils.runOnUiThread(new SaveSuccessRunnable(this));
        }
    }
}
