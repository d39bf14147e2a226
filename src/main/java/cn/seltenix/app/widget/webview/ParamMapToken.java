/*
 * Gson TypeToken for HashMap<String, Object>, so the map's key and value types survive erasure; it
 * keeps a UrlActionRunnable reference.
 */
package cn.seltenix.app.widget.webview;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class ParamMapToken extends TypeToken<HashMap<String, Object>> {
    final UrlActionRunnable action;

    ParamMapToken(UrlActionRunnable urlActionRunnable) {
        this.action = urlActionRunnable;
    }
}
