/*
 * Holds a key and a value from the bridge and, when run, passes them unchanged as the two
 * arguments of MapNavigator.openMap.
 */
package cn.seltenix.app.widget.webview;

import cn.seltenix.app.utils.MapNavigator;

class ShowValueRunnable implements Runnable {
    final JavascriptBridge host;
    final String key;
    final String value;

    ShowValueRunnable(JavascriptBridge host, String key, String value) {
        this.host = host;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        MapNavigator.openMap(key, value);
    }
}
