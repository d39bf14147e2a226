/*
 * Shows the unfollow reply message on the UI thread and re-enables the view. It then calls the
 * optional SimpleCallback, reached through the UnfollowCallback's request.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.utils.DialogUtils;

class UnfollowToastTask implements Runnable {
    final UnfollowCallback task;
    final String message;

    UnfollowToastTask(UnfollowCallback task, String message) {
        this.task = task;
        this.message = message;
    }

    @Override
    public void run() {
        DialogUtils.showToast(message);
        task.task.view.setEnabled(true);
        UserUtils.SimpleCallback cb = task.task.callback;
        if (cb != null) {
            cb.onDone();
        }
    }
}
