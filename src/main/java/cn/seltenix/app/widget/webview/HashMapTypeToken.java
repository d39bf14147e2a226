/*
 * Gson TypeToken subclass that carries HashMap<String, Object> at runtime and holds a
 * JavascriptBridge reference.
 */
package cn.seltenix.app.widget.webview;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class HashMapTypeToken extends TypeToken<HashMap<String, Object>> {
    final JavascriptBridge owner;
    HashMapTypeToken(JavascriptBridge owner) { this.owner = owner; }
}
