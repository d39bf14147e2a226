/*
 * Dialog action for server code 142 that returns to a home screen chosen by the stored
 * app_start_mode preference.
 */
package cn.seltenix.app.http;

import cn.seltenix.app.act.IndexActivity;
import cn.seltenix.app.act.SimpleModeV2Activity;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.AppPrefs;

final class OpenHomeTask implements Runnable {
    @Override
    public void run() {
        // Mode 2 opens SimpleModeV2Activity; any other value, including the default 0 when unset,
        // opens IndexActivity.
        int startMode = AppPrefs.getIntPref("app_start_mode", 0);
        if (startMode == 2) {
            ActivityLauncher.startActivity(SimpleModeV2Activity.class);
            return;
        }

        ActivityLauncher.startActivity(IndexActivity.class);
    }
}
