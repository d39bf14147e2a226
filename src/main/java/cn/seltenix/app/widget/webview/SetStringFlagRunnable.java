/*
 * Stores a name and a flag when built and, when run, passes both unchanged to
 * RequestHelper.setCollected; the bridge reference is kept alongside them.
 */
package cn.seltenix.app.widget.webview;

import cn.seltenix.app.utils.callbacks.RequestHelper;

class SetStringFlagRunnable implements java.lang.Runnable {
    final JavascriptBridge host;
    final String name;
    final boolean enabled;

    SetStringFlagRunnable(JavascriptBridge host, String name, boolean enabled) {
        this.host = host;
        this.name = name;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        RequestHelper.setCollected(name, enabled);
    }
}
