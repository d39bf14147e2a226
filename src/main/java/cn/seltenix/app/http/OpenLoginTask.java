/*
 * Dialog action for server code 1000 when a user was logged in. It unregisters the current
 * activity's class with the app, then opens LoginActivity with the extra toIndex set to true.
 */
package cn.seltenix.app.http;

import android.content.Context;
import android.content.Intent;

import cn.seltenix.app.act.user.LoginActivity;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DeviceUtils;

final class OpenLoginTask implements Runnable {
    final ReqView view;
    final Context context;

    OpenLoginTask(ReqView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void run() {
        // With no view the Intent cannot be started, so nothing runs, not even the unregister
        // step.
        if (this.view == null) {
            return;
        }

        ActivityLauncher.getApp().unregisterClass(DeviceUtils.getActivity().getClass());
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("toIndex", true);
        view.startActivity(intent);
    }
}
