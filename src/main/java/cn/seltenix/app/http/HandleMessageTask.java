/*
 * Hands the original error Message back to the view after a dialog choice for server code 305.
 */
package cn.seltenix.app.http;

import android.os.Message;

final class HandleMessageTask implements Runnable {
    final ReqView view;
    final Message message;

    HandleMessageTask(ReqView view, Message message) {
        this.view = view;
        this.message = message;
    }

    @Override
    public void run() {
        if (this.view == null) {
            return;
        }

        // The what field is overwritten to 2014 before dispatch, so the view sees this value
        // instead of the one the handler originally received.
        message.what = 2014;
        view.handleMessage(message);
    }
}
