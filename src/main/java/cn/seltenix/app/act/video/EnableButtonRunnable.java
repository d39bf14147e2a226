/*
 * If paramModel is set to auto-record, starts the exam flow directly with false. Otherwise it only
 * re-enables the given button so the user can start manually. A null paramModel counts as not
 * auto-record.
 */
package cn.seltenix.app.act.video;

import android.widget.Button;

class EnableButtonRunnable implements Runnable {
    final YksVideoCameraActivity activity;
    final Button button;

    EnableButtonRunnable(YksVideoCameraActivity yksVideoCameraActivity, Button button) {
        this.activity = yksVideoCameraActivity;
        this.button = button;
    }

    @Override
    public void run() {

        if (activity.paramModel != null && activity.paramModel.isAutoRecord()) {
            activity.startExamFlow(false);
        } else {
            button.setEnabled(true);
        }
    }
}
