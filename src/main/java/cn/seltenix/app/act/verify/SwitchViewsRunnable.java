/*
 * Moves RzUHeadCameraActivity from its confirm screen back to the camera screen by hiding
 * confirmLayout and showing cameraLayout; it touches views, so it runs on the UI thread.
 */
package cn.seltenix.app.act.verify;

import android.view.View;

class SwitchViewsRunnable implements Runnable {
    final RzUHeadCameraActivity activity;

    SwitchViewsRunnable(RzUHeadCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.confirmLayout.setVisibility(View.GONE);
        this.activity.cameraLayout.setVisibility(View.VISIBLE);
    }
}
