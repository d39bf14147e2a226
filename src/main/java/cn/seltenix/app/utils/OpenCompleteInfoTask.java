/*
 * Runnable that opens CompleteInfoActivity through ActivityLauncher; ShowMessageRunnable passes it
 * as the dialog callback.
 */
package cn.seltenix.app.utils;

import cn.seltenix.app.act.user.CompleteInfoActivity;

class OpenCompleteInfoTask implements Runnable {
    final ShowMessageRunnable owner;

    OpenCompleteInfoTask(ShowMessageRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ActivityLauncher.launchActivity(CompleteInfoActivity.class);
    }
}
