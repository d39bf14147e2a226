/*
 * Gson TypeToken subclass; being a subclass keeps HashMap<String, Object> available at runtime for
 * parsing.
 */
package cn.seltenix.app.widget.webview;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class GoPageParamsTypeToken extends TypeToken<HashMap<String, Object>> {
    final GoPageTask owner;
    GoPageParamsTypeToken(GoPageTask owner) { this.owner = owner; }
}
