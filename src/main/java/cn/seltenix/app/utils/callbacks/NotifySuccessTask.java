/*
 * Runnable that passes a list to the success callback of the task behind an AttentionCallback,
 * reaching it through the owner chain.
 */
package cn.seltenix.app.utils.callbacks;

import java.util.List;

class NotifySuccessTask implements Runnable {
    final AttentionCallback owner;
    final List list;

    NotifySuccessTask(AttentionCallback attentionCallback, List list) {
        this.owner = attentionCallback;
        this.list = list;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.owner.task.callback.onSuccess(this.list);
    }
}
