/*
 * Subclasses Gson's TypeToken so that getType() gives WishFillUserInfo, used to decode the stored
 * user info preference.
 */
package cn.seltenix.app.widget.webview;

import cn.seltenix.app.model.wishfill.WishFillUserInfo;

import com.google.gson.reflect.TypeToken;

class WishFillUserTypeToken extends TypeToken<WishFillUserInfo> {
    final WishFillJsBridge bridge;

    WishFillUserTypeToken(WishFillJsBridge bridge) {
        super();
        this.bridge = bridge;
    }
}
