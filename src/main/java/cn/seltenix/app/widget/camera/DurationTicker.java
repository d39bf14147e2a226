package cn.seltenix.app.widget.camera;

import android.os.SystemClock;

/**
 * Once a second while recording: shows the elapsed time on the record info text, keeps it as the
 * recorded length and tells the record listener. Stops when recording has stopped.
 */
class DurationTicker implements Runnable {
    final CameraContainer container;

    DurationTicker(CameraContainer container) {
        this.container = container;
    }

    @Override
    public void run() {
        if (container.cameraView == null || !container.cameraView.recording) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        long elapsed = now - container.recordStartTime;
        container.recordedMillis = elapsed;
        container.recordInfoView.setText(container.elapsedFormat.format(elapsed));
        if (container.recordListener != null) {
            container.recordListener.onRecordFinished(elapsed, container.getFilePath());
        }
        container.handler.postAtTime(this, container.recordInfoView, now + 1000);
    }
}
