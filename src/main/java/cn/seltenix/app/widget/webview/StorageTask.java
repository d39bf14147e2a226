/*
 * Stores a key and value with AppPrefs.putH5Pref, and when clearAfter is true also registers the
 * key with addH5LogoutKey.
 */
package cn.seltenix.app.widget.webview;

import cn.seltenix.app.utils.AppPrefs;

class StorageTask implements Runnable {

    final String key;
    final String value;
    final boolean clearAfter;
    final JavascriptBridge bridge;

    StorageTask(JavascriptBridge bridge, String key, String value, boolean clearAfter) {
        this.bridge = bridge;
        this.key = key;
        this.value = value;
        this.clearAfter = clearAfter;
    }

    @Override
    public void run() {
        AppPrefs.putH5Pref(this.key, this.value);
        // Registration runs only after the value has been written.
        if (this.clearAfter) AppPrefs.addH5LogoutKey(this.key);
    }
}
