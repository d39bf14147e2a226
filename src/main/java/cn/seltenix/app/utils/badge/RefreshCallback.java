/*
 * Popup-check callback at the end of the refresh chain; it posts RefreshRunnable to the UI thread.
 */
package cn.seltenix.app.utils.badge;

import cn.seltenix.app.utils.DeviceUtils;

final class RefreshCallback implements IndexLauncher.Callback2 {

    RefreshCallback() {
    }

    @Override
    public void callback() {
        DeviceUtils.runOnUiThread(new RefreshRunnable(this));
    }
}
