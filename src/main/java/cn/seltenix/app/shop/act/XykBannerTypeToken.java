/*
 * Gson type token for responses shaped as RespDataBase wrapping XykBannerResp, holding a reference
 * to its creating activity.
 */
package cn.seltenix.app.shop.act;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.shop.model.XykBannerResp;

import com.google.gson.reflect.TypeToken;

class XykBannerTypeToken extends TypeToken<RespDataBase<XykBannerResp>> {
    final GoodsIndexActivity activity;

    XykBannerTypeToken(GoodsIndexActivity goodsIndexActivity) {
        this.activity = goodsIndexActivity;
    }
}
