/*
 * Gson TypeToken that captures PostAddJsonModel as the target type; the presenter reference is
 * only stored.
 */
package cn.seltenix.app.widget.webview;

import cn.seltenix.app.model.web.PostAddJsonModel;

import com.google.gson.reflect.TypeToken;

class PostAddJsonType extends TypeToken<PostAddJsonModel> {
    final WebViewPresenter owner;

    PostAddJsonType(WebViewPresenter owner) {
        super();
        this.owner = owner;
    }
}
