/*
 * Runnable that saves one key/value pair to the H5 preferences through AppPrefs. When deleteAfter
 * is Boolean.TRUE, it also registers that key with AppPrefs.addH5LogoutKey.
 */
package cn.seltenix.app.widget.webview;

import cn.seltenix.app.utils.AppPrefs;

class DelayedNotifyTask implements Runnable {
    final JavascriptBridge owner;
    final String key;
    final String value;
    final Boolean deleteAfter;

    DelayedNotifyTask(JavascriptBridge owner, String key, String value, Boolean deleteAfter) {
        this.owner = owner;
        this.key = key;
        this.value = value;
        this.deleteAfter = deleteAfter;
    }

    @Override
    public void run() {
        AppPrefs.putH5Pref(key, value);
        // A null deleteAfter counts as false, so only the key/value pair is saved.
        Boolean del = deleteAfter;
        if (del != null && del) {
            AppPrefs.addH5LogoutKey(key);
        }
    }
}
