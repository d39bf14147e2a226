/*
 * Gson type token for Map<String, Object>, holding the WishFillJsBridge given at construction.
 */
package cn.seltenix.app.widget.webview;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class WishFillParamMapTypeToken extends TypeToken<Map<String, Object>> {
    final WishFillJsBridge owner;

    WishFillParamMapTypeToken(WishFillJsBridge bridge) {
        this.owner = bridge;
    }
}
