/*
 * Gson type token for AdInfo, which GoPageTask uses to parse ADOnclick payloads.
 */
package cn.seltenix.app.widget.webview;

import cn.seltenix.app.model.AdInfo;

import com.google.gson.reflect.TypeToken;

class AdInfoTypeToken extends TypeToken<AdInfo> {
    final GoPageTask owner;

    AdInfoTypeToken(GoPageTask task) {
        this.owner = task;
    }
}
