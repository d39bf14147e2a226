/*
 * Dialog action for server code 303: refreshes MyPayActivity in place when it is the current
 * activity, otherwise opens a new one.
 */
package cn.seltenix.app.http;

import android.app.Activity;

import cn.seltenix.app.act.my.MyPayActivity;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DeviceUtils;

final class RefreshMyPayTask implements Runnable {
    @Override
    public void run() {
        Activity activity = DeviceUtils.getActivity();
        if (activity instanceof MyPayActivity) {
            ((MyPayActivity) activity).onRefresh();
            return;
        }

        // The new screen is launched before the current activity is finished; with no current
        // activity, only the launch happens.
        ActivityLauncher.startActivity(MyPayActivity.class);
        if (activity != null) {
            activity.finish();
        }
    }
}
