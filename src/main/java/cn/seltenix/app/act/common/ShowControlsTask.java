/*
 * Makes the top and bottom bars visible; togglePlayControls posts it 500 ms after showing the play
 * button when autoHide is true.
 */
package cn.seltenix.app.act.common;

import android.view.View;

class ShowControlsTask implements Runnable {

    final YksAliPlayerActivity activity;

    ShowControlsTask(YksAliPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.topLayout.setVisibility(View.VISIBLE);
        activity.bottomLayout.setVisibility(View.VISIBLE);
    }
}
