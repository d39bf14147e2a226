/*
 * Posted two seconds after each full-screen change, it hides the play button together with the top
 * and bottom bars.
 */
package cn.seltenix.app.act.common;

import android.view.View;

class HideAllControlsTask implements Runnable {

    final YksAliPlayerActivity activity;

    HideAllControlsTask(YksAliPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.playImgView.setVisibility(View.GONE);
        activity.topLayout.setVisibility(View.GONE);
        activity.bottomLayout.setVisibility(View.GONE);
    }

}
