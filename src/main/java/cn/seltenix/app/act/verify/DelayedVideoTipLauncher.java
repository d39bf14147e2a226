/*
 * After sleeping delayMillis, clears RzVideoCameraActivity's recording flag and opens
 * VideoTipActivity with autoClose and mustPlay, unless a dialog is showing.
 */
package cn.seltenix.app.act.verify;

import android.content.Intent;

import cn.seltenix.app.utils.DialogUtils;

class DelayedVideoTipLauncher implements Runnable {
    final RzVideoCameraActivity activity;
    final long delayMillis;

    DelayedVideoTipLauncher(RzVideoCameraActivity activity, long delayMillis) {
        this.activity = activity;
        this.delayMillis = delayMillis;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(this.delayMillis);
        }
        catch(Exception e) {
        }

        // recording is cleared before the dialog check, so it becomes false even when the tip is
        // skipped.
        this.activity.recording = false;
        if(DialogUtils.dialigIsShowing()) {
            return;
        }

        Intent i = new Intent(this.activity.getBaseContext(), VideoTipActivity.class);
        i.putExtra("autoClose", true);
        i.putExtra("mustPlay", true);
        this.activity.startActivity(i);
    }
}
