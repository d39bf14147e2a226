/*
 * Opens CompleteInfoActivity. ShowMessageTask passes it to DialogUtils.showDialog together with
 * the response message.
 */
package cn.seltenix.app.utils;

import cn.seltenix.app.act.user.CompleteInfoActivity;

class ShowCompleteInfoTask implements Runnable {
    final ShowMessageTask task;

    ShowCompleteInfoTask(ShowMessageTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        ActivityLauncher.launchActivity(CompleteInfoActivity.class);
    }
}
