/*
 * Gson TypeToken for AdInfo, so the full type is available at runtime; it also keeps the
 * UrlActionRunnable given to its constructor.
 */
package cn.seltenix.app.widget.webview;

import cn.seltenix.app.model.AdInfo;

import com.google.gson.reflect.TypeToken;

class AdInfoToken extends TypeToken<AdInfo> {
    final UrlActionRunnable action;

    AdInfoToken(UrlActionRunnable urlActionRunnable) {
        this.action = urlActionRunnable;
    }
}
