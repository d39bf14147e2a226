/*
 * Opens RzIndexActivity through the given view, using the stored context to build the Intent.
 */
package cn.seltenix.app.http;

import android.content.Context;
import android.content.Intent;

import cn.seltenix.app.act.verify.RzIndexActivity;

final class OpenRzIndexTask implements Runnable {
    final ReqView view;
    final Context context;

    OpenRzIndexTask(ReqView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void run() {
        // A null view leaves the task no way to start the Intent, so it returns.
        if (this.view == null) {
            return;
        }

        Intent intent = new Intent(context, RzIndexActivity.class);
        view.startActivity(intent);
    }
}
