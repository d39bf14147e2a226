/*
 * Replays a click by calling SimpleModeV2Activity.onClick with the saved view; onClick stores it
 * as the pending task before login.
 */
package cn.seltenix.app.act;

import android.view.View;

class ClickViewRunnable implements Runnable {
    final SimpleModeV2Activity activity;
    final View view;

    ClickViewRunnable(SimpleModeV2Activity simpleModeV2Activity, View view) {
        this.activity = simpleModeV2Activity;
        this.view = view;
    }

    @Override
    public void run() {
        activity.onClick(view);
    }
}
