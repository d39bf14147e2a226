/*
 * Dialog callback that calls finish on the dispatcher's current view, doing nothing when no view
 * is attached.
 */
package cn.seltenix.app.http;

/**
 * 结束当前页面的任务
 */
class FinishActivityTask implements Runnable {

    final ResponseHandler owner;

    FinishActivityTask(ResponseHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.dispatcher.view == null) {
            return;
        }
        owner.dispatcher.view.finish();
    }
}
