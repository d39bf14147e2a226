package cn.seltenix.app.widget.webview;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * Gson type token that keeps HashMap<String, Object> for parsing a JSON object.
 */
class DataMapToken extends TypeToken<HashMap<String, Object>> {
    final JavascriptBridge bridge;

    DataMapToken(JavascriptBridge javascriptBridge) {
        this.bridge = javascriptBridge;
    }
}
