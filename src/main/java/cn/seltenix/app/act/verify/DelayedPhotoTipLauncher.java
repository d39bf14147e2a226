/*
 * Waits delayMillis on the calling thread, then opens PhotoTipActivity from RzUHeadCameraActivity
 * with mustPlay and autoClose set.
 */
package cn.seltenix.app.act.verify;

import android.content.Intent;

class DelayedPhotoTipLauncher implements Runnable {
    final RzUHeadCameraActivity activity;
    final long delayMillis;

    DelayedPhotoTipLauncher(RzUHeadCameraActivity activity, long delayMillis) {
        this.activity = activity;
        this.delayMillis = delayMillis;
    }

    @Override
    public void run() {
        // The sleep blocks the current thread. If it is interrupted, the wait ends early and the
        // tip still opens.
        try {
            Thread.sleep(this.delayMillis);
        }
        catch(Exception e) {
        }

        Intent i = new Intent(this.activity.getBaseContext(), PhotoTipActivity.class);
        i.putExtra("mustPlay", true);
        i.putExtra("autoClose", true);
        this.activity.startActivity(i);
    }
}
