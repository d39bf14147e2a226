/*
 * Calls tryOpenCamera(false) unless isPlayingTip is set; PictureTakenCallback sets that flag once
 * a first frame is accepted.
 */
package cn.seltenix.app.act.video;

class StopIfNotSavingRunnable implements Runnable {
    final YksVideoCameraActivity activity;

    StopIfNotSavingRunnable(YksVideoCameraActivity yksVideoCameraActivity) {
        this.activity = yksVideoCameraActivity;
    }

    @Override
    public void run() {

        if (activity.isPlayingTip) {
            return;
        }
        activity.tryOpenCamera(false);
    }
}
