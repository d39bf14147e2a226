/*
 * Gson type token for HashMap<String, Object>, carrying a reference to a JavascriptBridge.
 */
package cn.seltenix.app.widget.webview;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class BridgeMapTypeToken extends TypeToken<HashMap<String, Object>> {
    final JavascriptBridge bridge;

    BridgeMapTypeToken(JavascriptBridge bridge) {
        this.bridge = bridge;
    }
}
