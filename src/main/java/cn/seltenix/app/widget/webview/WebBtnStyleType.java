/*
 * Gson TypeToken that captures WebBtnStyle as the target type; the presenter reference is only
 * stored.
 */
package cn.seltenix.app.widget.webview;

import cn.seltenix.app.model.web.WebBtnStyle;

import com.google.gson.reflect.TypeToken;

class WebBtnStyleType extends TypeToken<WebBtnStyle> {
    final WebViewPresenter owner;

    WebBtnStyleType(WebViewPresenter owner) {
        super();
        this.owner = owner;
    }
}
