/*
 * Gson TypeToken that captures TopBannerStyle as the target type; the presenter reference is only
 * stored.
 */
package cn.seltenix.app.widget.webview;

import cn.seltenix.app.model.web.TopBannerStyle;

import com.google.gson.reflect.TypeToken;

class TopBannerStyleType extends TypeToken<TopBannerStyle> {
    final WebViewPresenter owner;

    TopBannerStyleType(WebViewPresenter owner) {
        super();
        this.owner = owner;
    }
}
