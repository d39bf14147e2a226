/*
 * Gson TypeToken whose getType() yields HashMap<String, Object>, so JSON can be parsed into a
 * generic map despite type erasure.
 */
package cn.seltenix.app.widget.webview;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class ParamMapTypeToken extends TypeToken<HashMap<String, Object>> {
    final JavascriptBridge owner;

    ParamMapTypeToken(JavascriptBridge owner) {
        this.owner = owner;
    }
}
