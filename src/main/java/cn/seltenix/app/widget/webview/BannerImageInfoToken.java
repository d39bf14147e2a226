/*
 * Gson TypeToken for BannerImageInfo, so the full type is available at runtime; it also keeps the
 * UrlActionRunnable given to its constructor.
 */
package cn.seltenix.app.widget.webview;

import cn.seltenix.app.model.BannerImageInfo;

import com.google.gson.reflect.TypeToken;

class BannerImageInfoToken extends TypeToken<BannerImageInfo> {
    final UrlActionRunnable action;

    BannerImageInfoToken(UrlActionRunnable urlActionRunnable) {
        this.action = urlActionRunnable;
    }
}
