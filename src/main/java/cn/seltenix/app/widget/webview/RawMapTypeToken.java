/*
 * Gson type token for Map<String, Object>, holding a UserJsBridge reference.
 */
package cn.seltenix.app.widget.webview;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class RawMapTypeToken extends TypeToken<Map<String, Object>> {
    final UserJsBridge host;

    RawMapTypeToken(UserJsBridge host) {
        this.host = host;
    }
}
