/*
 * Runs on the UI thread after a text request fails and calls onFail on the caller's
 * ResultCallback, skipping a null one.
 */
package cn.seltenix.app.utils.callbacks;

class FailNotifier implements Runnable {
    final StringResultCallback parent;
    FailNotifier(StringResultCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        RequestHelper.ResultCallback callback = this.parent.request.callback;
        if (callback != null) {
            callback.onFail();
        }
    }
}
