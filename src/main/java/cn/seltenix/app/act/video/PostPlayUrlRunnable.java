/*
 * Posts PlayUrlRunnable on the activity's handler with a 1000 ms delay, so the tempPath audio
 * starts one second after this runs.
 */
package cn.seltenix.app.act.video;

class PostPlayUrlRunnable implements Runnable {
    final YksVideoCameraActivity activity;

    PostPlayUrlRunnable(YksVideoCameraActivity yksVideoCameraActivity) {
        this.activity = yksVideoCameraActivity;
    }

    @Override
    public void run() {

        activity.getHandler().postDelayed(new PlayUrlRunnable(this), 1000);
    }
}
