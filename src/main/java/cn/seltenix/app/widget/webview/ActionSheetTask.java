/*
 * Opens a native action sheet for the page, but only when the bridge host is a WebViewListener. It
 * parses the JSON payload into a String array of labels through ActionSheetItemsTypeToken and
 * shows the sheet with the title. ActionSheetCallback then sends the pick back to that same
 * listener.
 */
package cn.seltenix.app.widget.webview;

import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.JsonUtils;

import java.lang.reflect.Type;

class ActionSheetTask implements Runnable {

    final String json;
    final String title;

    final JavascriptBridge bridge;

    ActionSheetTask(JavascriptBridge bridge, String json, String title) {
        this.bridge = bridge;
        this.json = json;
        this.title = title;
    }

    @Override
    public void run() {
        if (!(this.bridge.host instanceof WebViewListener)) return;
        WebViewListener listener = (WebViewListener) this.bridge.host;
        Type rt = new ActionSheetItemsTypeToken(this).getType();
        String[] itemTexts = (String[]) JsonUtils.fromJson(this.json, rt);
        DialogUtils.actionSheet(this.title, itemTexts, new ActionSheetCallback(this, listener));
    }
}
