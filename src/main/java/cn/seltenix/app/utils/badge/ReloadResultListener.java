/*
 * Permission-check listener in the scheduled refresh chain. It ignores the value and posts
 * ResumeRunnable to the UI thread, which calls refreshHome.
 */
package cn.seltenix.app.utils.badge;

import cn.seltenix.app.callback2.ValueCallback;
import cn.seltenix.app.utils.DeviceUtils;

class ReloadResultListener implements ValueCallback {

    final FetchRunnable fetcher;

    ReloadResultListener(FetchRunnable fr) {
        this.fetcher = fr;
    }

    @Override
    public void onValue(Object value) {
        DeviceUtils.runOnUiThread(new ResumeRunnable(this));
    }
}
