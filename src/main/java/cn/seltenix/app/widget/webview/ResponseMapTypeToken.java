/*
 * Gson TypeToken capturing Map<String, Object>, so getType() can drive parsing of JSON objects
 * into generic maps.
 */
package cn.seltenix.app.widget.webview;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class ResponseMapTypeToken extends TypeToken<Map<String, Object>> {
    final JavascriptBridge host;
    
    ResponseMapTypeToken(JavascriptBridge host) {
        this.host = host;
    }
}
