/*
 * Gson type token for String[], letting ActionSheetTask parse the item labels from JSON.
 */
package cn.seltenix.app.widget.webview;

import com.google.gson.reflect.TypeToken;

class ActionSheetItemsTypeToken extends TypeToken<String[]> {
    final ActionSheetTask host;

    ActionSheetItemsTypeToken(ActionSheetTask task) {
        this.host = task;
    }
}
