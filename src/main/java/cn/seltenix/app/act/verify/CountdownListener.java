/*
 * Turns recording progress into a countdown label on RzVideoCameraActivity's done button and sets
 * stopRequested once no whole second remains.
 */
package cn.seltenix.app.act.verify;

import cn.seltenix.app.widget.camera.CameraContainer;

class CountdownListener implements CameraContainer.OnRecordListener {
    final RzVideoCameraActivity activity;

    CountdownListener(RzVideoCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecordFinished(long elapsed, String videoPath) {
        // Without the button nothing is updated, and the stop flag is left unset as well.
        if(this.activity.doneButton == null) {
            return;
        }

        try {
            // Counts down the remaining seconds of a five-second recording.
            long remaining = 5 - elapsed / 1000;
            // Integer division truncates. For example, 4200 ms gives 5 - 4 = 1 and shows "1". From
            // 5000 ms the result is 0, so stop is requested.
            if(remaining < 1) {
                this.activity.stopRequested = true;
                this.activity.doneButton.setText("停止");
            }
            else {
                this.activity.doneButton.setText("" + remaining);
            }
        }
        catch(Exception e) {
        }
    }
}
