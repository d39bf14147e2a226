/*
 * Opens MyPayActivity; it is given to the dialog for server codes 319 and 320.
 */
package cn.seltenix.app.http;

import cn.seltenix.app.act.my.MyPayActivity;
import cn.seltenix.app.utils.ActivityLauncher;

final class OpenMyPayTask implements Runnable {
    @Override
    public void run() {
        ActivityLauncher.startActivity(MyPayActivity.class);
    }
}
