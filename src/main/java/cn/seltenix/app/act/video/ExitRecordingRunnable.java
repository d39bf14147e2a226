/*
 * Calls the video activity's exitRecording when run, so that call can be posted or passed wherever
 * a Runnable is expected.
 */
package cn.seltenix.app.act.video;

class ExitRecordingRunnable implements Runnable {
    final YksVideoCameraActivity activity;

    ExitRecordingRunnable(YksVideoCameraActivity yksVideoCameraActivity) {
        this.activity = yksVideoCameraActivity;
    }

    @Override
    public void run() {

        activity.exitRecording();
    }
}
