/*
 * Gson TypeToken for HashMap<String, Object>, so the map's key and value types survive erasure; it
 * keeps a JavascriptBridge reference.
 */
package cn.seltenix.app.widget.webview;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class ExtraMapToken extends TypeToken<HashMap<String, Object>> {
    final JavascriptBridge bridge;

    ExtraMapToken(JavascriptBridge javascriptBridge) {
        this.bridge = javascriptBridge;
    }
}
