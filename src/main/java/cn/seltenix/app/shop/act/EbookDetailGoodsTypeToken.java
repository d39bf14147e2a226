/*
 * Gson type token describing the goods detail response, a RespDataBase wrapping GoodsDetailInfo,
 * for use when parsing that request's result.
 */
package cn.seltenix.app.shop.act;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.shop.model.GoodsDetailInfo;

import com.google.gson.reflect.TypeToken;

/**
 * 商品详情请求
 */
class EbookDetailGoodsTypeToken extends TypeToken<RespDataBase<GoodsDetailInfo>> {

    final EbookDetailActivity activity;

    EbookDetailGoodsTypeToken(EbookDetailActivity activity) {
        this.activity = activity;
    }
}
