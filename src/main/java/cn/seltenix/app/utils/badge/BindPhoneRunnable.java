/*
 * Confirm action of the ID-binding prompt in IndexLauncher.onLoginSuccess: it opens MyBindActivity
 * and then finishes the login activity.
 */
package cn.seltenix.app.utils.badge;

import android.content.Context;
import android.content.Intent;

import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.my.MyBindActivity;
import cn.seltenix.app.utils.DeviceUtils;

final class BindPhoneRunnable implements Runnable {

    final BaseActivity activity;

    BindPhoneRunnable(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Context currentContext = DeviceUtils.getCurrentContext();
        {
            Intent intent = new Intent(currentContext, MyBindActivity.class);
            this.activity.startActivity(intent);
            // Finishing after startActivity takes the login screen off the back stack, so it is
            // not left under the bind page.
            this.activity.finish();
        }
    }
}
