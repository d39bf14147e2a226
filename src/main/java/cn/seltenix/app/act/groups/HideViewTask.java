package cn.seltenix.app.act.groups;

import android.view.View;

class HideViewTask implements Runnable {
    final GroupMenuToggleListener listener;

    HideViewTask(GroupMenuToggleListener groupMenuToggleListener) {
        this.listener = groupMenuToggleListener;
    }

    @Override
    public void run() {
        // The tip also gives up its layout space.
        this.listener.activity.tip.setVisibility(View.GONE);
    }
}
