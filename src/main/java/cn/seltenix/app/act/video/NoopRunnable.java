/*
 * Does nothing when run. It can be used where a Runnable is required but no action is wanted.
 */
package cn.seltenix.app.act.video;

class NoopRunnable implements Runnable {
    final YksVideoCameraActivity activity;

    NoopRunnable(YksVideoCameraActivity yksVideoCameraActivity) {
        this.activity = yksVideoCameraActivity;
    }

    @Override
    public void run() {
        // no-op
    }
}
