/*
 * Dialog action for server code 92 that opens UpdatePwdActivity through ActivityLauncher.
 */
package cn.seltenix.app.http;

import cn.seltenix.app.act.user.UpdatePwdActivity;
import cn.seltenix.app.utils.ActivityLauncher;

final class OpenUpdatePwdTask implements Runnable {
    @Override
    public void run() {
        ActivityLauncher.startActivity(UpdatePwdActivity.class);
    }
}
