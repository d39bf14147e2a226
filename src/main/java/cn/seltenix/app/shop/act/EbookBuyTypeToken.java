/*
 * Gson type token for the e-book purchase response, a RespDataBase wrapping BuyServiceResp;
 * getType() on an instance yields that full generic type.
 */
package cn.seltenix.app.shop.act;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.bm.BuyServiceResp;

import com.google.gson.reflect.TypeToken;

/**
 * 电子书 购买商品
 */
class EbookBuyTypeToken extends TypeToken<RespDataBase<BuyServiceResp>> {

    final EbookBuyActivity activity;

    EbookBuyTypeToken(EbookBuyActivity activity) {
        this.activity = activity;
    }
}
