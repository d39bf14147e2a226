/*
 * Gson type token for BannerImageInfo, which GoPageTask uses to parse the JSON payload of a banner
 * action.
 */
package cn.seltenix.app.widget.webview;

import cn.seltenix.app.model.BannerImageInfo;

import com.google.gson.reflect.TypeToken;

class BannerImageTypeToken extends TypeToken<BannerImageInfo> {

    final GoPageTask owner;

    BannerImageTypeToken(GoPageTask task) {
        this.owner = task;
    }
}
