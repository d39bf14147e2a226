/*
 * Runnable that opens RzIndexActivity through ActivityLauncher when it is run.
 */
package cn.seltenix.app.utils;

import cn.seltenix.app.act.verify.RzIndexActivity;

final class OpenRzIndexRunnable implements Runnable {
    OpenRzIndexRunnable() {
    }

    @Override
    public void run() {
        ActivityLauncher.launchActivity(RzIndexActivity.class);
    }
}
