/*
 * Paints the chrome client's fullscreen container with the app's black color when run; if no
 * container is set at that moment, it does nothing.
 */
package cn.seltenix.app.widget.webview;

import cn.seltenix.app.R;
import cn.seltenix.app.utils.DeviceUtils;

class SetBackgroundRunnable implements Runnable {
    final CustomChromeClient host;

    SetBackgroundRunnable(CustomChromeClient host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (host.fullscreenContainer == null) {
            return;
        }
        host.fullscreenContainer.setBackgroundColor(DeviceUtils.getColor(R.color.black));
    }
}
