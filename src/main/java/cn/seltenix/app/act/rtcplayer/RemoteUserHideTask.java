package cn.seltenix.app.act.rtcplayer;

import android.view.View;

/**
 * Unsubscribes a remote user. For ids ending in "_1", chartUser is cleared and adminLayout set to
 * View.GONE.
 */
class RemoteUserHideTask implements Runnable {
    final AliRTCPlayerActivity activity;
    final String userId;

    RemoteUserHideTask(final AliRTCPlayerActivity activity, final String userId) {
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public void run() {
        // userId must be non-null, because endsWith is called on it.
        this.activity.unsubscribeRemote(this.userId);
        if (this.userId.endsWith("_1")) {
            this.activity.chartUser = null;
            if (this.activity.adminLayout.getVisibility() != View.GONE) {
                this.activity.adminLayout.setVisibility(View.GONE);
            }
        }
    }
}
