/*
 * Dialog action for server codes student-803 and student-804. It opens WebActivity on
 * ReqApi.WebApi.infoPerfect through the view, without finishing it as FinishOpenWebTask does.
 */
package cn.seltenix.app.http;

import android.content.Context;
import android.content.Intent;

import cn.seltenix.app.act.other.WebActivity;
import cn.seltenix.app.core.ReqApi;

final class OpenWebTask implements Runnable {
    final ReqView view;
    final Context context;

    OpenWebTask(ReqView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void run() {
        // Returns when the view is null, since the Intent is started through it.
        if (this.view == null) {
            return;
        }

        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", ReqApi.WebApi.infoPerfect);
        view.startActivity(intent);
    }
}
