/*
 * Gson type token for responses shaped as RespDataBase wrapping GoodsCategoryResp, holding a
 * reference to its creating activity.
 */
package cn.seltenix.app.shop.act;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.shop.model.GoodsCategoryResp;

import com.google.gson.reflect.TypeToken;

class GoodsIndexCategoryTypeToken extends TypeToken<RespDataBase<GoodsCategoryResp>> {
    final GoodsIndexActivity activity;

    GoodsIndexCategoryTypeToken(GoodsIndexActivity goodsIndexActivity) {
        this.activity = goodsIndexActivity;
    }
}
