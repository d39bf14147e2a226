/*
 * Gson TypeToken that keeps the List<WebBtnLink> type at runtime, so a JSON array can parse into a
 * link list.
 */
package cn.seltenix.app.widget.webview;

import cn.seltenix.app.model.web.WebBtnLink;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class WebBtnLinkListToken extends TypeToken<List<WebBtnLink>> {
    final WebViewPresenter owner;
    WebBtnLinkListToken(WebViewPresenter owner) { this.owner = owner; }
}
