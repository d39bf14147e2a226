/*
 * Gson type token for responses shaped as RespDataBase wrapping EbookOrderObj, holding a reference
 * to its creating activity.
 */
package cn.seltenix.app.shop.act;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.shop.model.EbookOrderObj;

import com.google.gson.reflect.TypeToken;

class EbookOrderTypeToken extends TypeToken<RespDataBase<EbookOrderObj>> {
    final GoodsOrderDetailActivity activity;

    EbookOrderTypeToken(GoodsOrderDetailActivity goodsOrderDetailActivity) {
        this.activity = goodsOrderDetailActivity;
    }
}
