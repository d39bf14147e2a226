/*
 * Callback that RunAfterCallbackRunnable hands to the user-popup check. When invoked, it posts
 * that runnable's next step to the UI thread.
 */
package cn.seltenix.app.utils.badge;

import cn.seltenix.app.utils.DeviceUtils;

class AfterLoginCallback implements IndexLauncher.Callback2 {

    final RunAfterCallbackRunnable parent;

    AfterLoginCallback(RunAfterCallbackRunnable rcr) {
        this.parent = rcr;
    }

    @Override
    public void callback() {
        DeviceUtils.runOnUiThread(this.parent.next);
    }
}
