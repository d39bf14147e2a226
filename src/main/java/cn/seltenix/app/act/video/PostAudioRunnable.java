/*
 * Delays the phone-check audio step by posting PhoneCheckAudioRunnable on the activity's handler
 * to run 1000 ms later.
 */
package cn.seltenix.app.act.video;

class PostAudioRunnable implements Runnable {
    final YksVideoCameraActivity activity;

    PostAudioRunnable(YksVideoCameraActivity yksVideoCameraActivity) {
        this.activity = yksVideoCameraActivity;
    }

    @Override
    public void run() {

        activity.getHandler().postDelayed(new PhoneCheckAudioRunnable(this), 1000);
    }
}
