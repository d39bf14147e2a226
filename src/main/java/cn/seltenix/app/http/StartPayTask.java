/*
 * Dialog action offered for server code 305 that opens MyPayActivity through the view.
 */
package cn.seltenix.app.http;

import android.content.Context;
import android.content.Intent;

import cn.seltenix.app.act.my.MyPayActivity;

final class StartPayTask implements Runnable {
    final ReqView view;
    final Context context;

    StartPayTask(ReqView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void run() {
        // Nothing happens without a view, because the Intent is only started through it.
        if (this.view == null) {
            return;
        }

        Intent intent = new Intent(context, MyPayActivity.class);
        view.startActivity(intent);
    }
}
