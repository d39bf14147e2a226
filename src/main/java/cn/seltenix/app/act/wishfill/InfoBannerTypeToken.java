/*
 * Captures the generic type of a response wrapping WishFillInfoBannerResp so Gson can parse it;
 * the activity is only stored.
 */
package cn.seltenix.app.act.wishfill;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.wishfill.WishFillInfoBannerResp;

import com.google.gson.reflect.TypeToken;

class InfoBannerTypeToken extends TypeToken<RespDataBase<WishFillInfoBannerResp>> {
    final WishFillInfoActivity activity;
    InfoBannerTypeToken(WishFillInfoActivity wishFillInfoActivity) {
        this.activity = wishFillInfoActivity;
    }
}
