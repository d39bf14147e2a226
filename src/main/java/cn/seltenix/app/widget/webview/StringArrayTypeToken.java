/*
 * Subclasses Gson's TypeToken so that getType() yields String[] for decoding the action sheet
 * JSON.
 */
package cn.seltenix.app.widget.webview;

import com.google.gson.reflect.TypeToken;

class StringArrayTypeToken extends TypeToken<String[]> {
    final ActionSheetRunnable owner;

    StringArrayTypeToken(ActionSheetRunnable owner) {
        super();
        this.owner = owner;
    }
}
