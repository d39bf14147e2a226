/*
 * Does nothing when the activity has no engine yet or the user id is blank, so subscribeRemote is
 * only reached with an engine. The visibility check skips setVisibility when adminLayout is
 * already visible.
 */
package cn.seltenix.app.act.rtcplayer;

import android.view.View;

import cn.seltenix.app.utils.StringUtils;

/**
 * Subscribes to a remote user. Ids ending in "_1" also make adminLayout visible.
 */
class RemoteUserShowTask implements Runnable {
    final AliRTCPlayerActivity activity;
    final String userId;

    RemoteUserShowTask(final AliRTCPlayerActivity activity, final String userId) {
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public void run() {
        if (this.activity.rtcEngine == null) {
            return;
        }
        if (StringUtils.isBlank(userId)) {
            return;
        }
        this.activity.subscribeRemote(this.userId);
        // Only the suffix decides: "42_1" shows the layout, while "42_10" or "42_0" do not.
        if (this.userId.endsWith("_1") && this.activity.adminLayout.getVisibility() != View.VISIBLE) {
            this.activity.adminLayout.setVisibility(View.VISIBLE);
        }
    }
}
