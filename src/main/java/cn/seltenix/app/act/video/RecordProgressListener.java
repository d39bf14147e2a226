/*
 * Sets the progress view to whole elapsed seconds on each record callback. For long videos, it
 * also auto-stops recording at segment boundaries.
 */
package cn.seltenix.app.act.video;

import cn.seltenix.app.widget.camera.CameraContainer;

class RecordProgressListener implements CameraContainer.OnRecordListener {
    final YksVideoCameraActivity activity;

    RecordProgressListener(YksVideoCameraActivity yksVideoCameraActivity) {
        this.activity = yksVideoCameraActivity;
    }

    @Override
    public void onRecordFinished(long milliSecond, String videoPath) {

        long second = milliSecond / 1000;
        int secondWhole = (int) second;

        if (second > 1 && activity.isLongVideo) {
            // Example: with segmentTime 60, reaching 60 s, 120 s and so on sets isAutoStop and
            // stops recording, so SaveVideoRunnable uploads the segment. The second value must be
            // above 1.
            if (second % activity.paramModel.getSegmentTime() == 0) {
                activity.isAutoStop = true;
                activity.stopRecording();
            }
        }
        activity.recordProgressView.setProgress(secondWhole);
    }

}
