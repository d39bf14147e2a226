/*
 * Last UI-thread step of a follow request that got a response. It shows the server message,
 * re-enables the follow view, then calls the caller's SimpleCallback if one was given.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.utils.DialogUtils;

class ToastMessageTask implements Runnable {
    final FollowUserCallback callback;
    final String message;

    ToastMessageTask(FollowUserCallback callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        DialogUtils.showToast(message);
        callback.task.view.setEnabled(true);
        UserUtils.SimpleCallback cb = callback.task.listener;
        if (cb != null) {
            cb.onDone();
        }
    }
}
