/*
 * Dialog action for server code 201: closes the view and opens WebActivity on the fixed
 * ReqApi.WebApi.infoPerfect address.
 */
package cn.seltenix.app.http;

import android.content.Context;
import android.content.Intent;

import cn.seltenix.app.act.other.WebActivity;
import cn.seltenix.app.core.ReqApi;

final class FinishOpenWebTask implements Runnable {
    final ReqView view;
    final Context context;

    FinishOpenWebTask(ReqView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void run() {
        // The Intent is started through the view, so a null view means the task does nothing at
        // all.
        if (this.view == null) {
            return;
        }

        view.finish();
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", ReqApi.WebApi.infoPerfect);
        view.startActivity(intent);
    }
}
