/*
 * Runs on the UI thread with the text from a fetchValue request. A null text becomes onFail, and
 * any non-null text becomes onSuccess with that text; a null ResultCallback is skipped.
 */
package cn.seltenix.app.utils.callbacks;

class ResultNotifier implements Runnable {
    final StringResultCallback holder;
    final String message;
    ResultNotifier(StringResultCallback holder, String value) {
        this.holder = holder;
        this.message = value;
    }

    @Override
    public void run() {
        String value = this.message;
        if (value == null) {
            RequestHelper.ResultCallback callback = this.holder.request.callback;
            if (callback != null) {
                callback.onFail();
            }
        } else {
            RequestHelper.ResultCallback callback = this.holder.request.callback;
            if (callback != null) {
                callback.onSuccess(value);
            }
        }
    }
}
