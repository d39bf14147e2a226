/*
 * Hides the top and bottom bars and leaves the play button alone; togglePlayControls posts it 500
 * ms after hiding the button.
 */
package cn.seltenix.app.act.common;

import android.view.View;

class HideControlsTask implements Runnable {

    final YksAliPlayerActivity activity;

    HideControlsTask(YksAliPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.topLayout.setVisibility(View.GONE);
        activity.bottomLayout.setVisibility(View.GONE);
    }
}
