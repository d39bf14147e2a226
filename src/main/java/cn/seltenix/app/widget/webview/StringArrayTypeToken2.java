package cn.seltenix.app.widget.webview;

import com.google.gson.reflect.TypeToken;

/**
 * Gson type for the String[] item list parsed by ActionSheetTask.
 */
class StringArrayTypeToken2 extends TypeToken<String[]> {
    final ActionSheetTask host;

    StringArrayTypeToken2(ActionSheetTask task) {
        this.host = task;
    }
}
