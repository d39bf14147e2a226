/*
 * Shows a native action sheet for a page request: run() decodes the JSON string array, shows it
 * under the title, and hands the choice to ActionSheetSelectListener, which reports it back to the
 * page.
 */
package cn.seltenix.app.widget.webview;

import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.JsonUtils;

import java.lang.reflect.Type;

class ActionSheetRunnable implements Runnable {
    final JavascriptBridge host;
    final String json;
    final String title;

    ActionSheetRunnable(JavascriptBridge host, String json, String title) {
        this.host = host;
        this.json = json;
        this.title = title;
    }

    @Override
    public void run() {
        // Nothing is shown unless the bridge's host implements WebViewListener, because the choice
        // is returned through its loadUrl.
        if (host.host instanceof WebViewListener) {
            WebViewListener view = (WebViewListener) host.host;
            Type type = new StringArrayTypeToken(this).getType();
            String[] array = JsonUtils.fromJson(json, type);
            DialogUtils.actionSheet(title, array, new ActionSheetSelectListener(this, view));
        }
    }
}
