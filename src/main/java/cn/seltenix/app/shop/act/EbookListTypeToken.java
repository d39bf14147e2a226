/*
 * Captures the generic response type, a RespDataBase wrapping an EbookListResp of GoodsDetailInfo,
 * so Gson can parse search results.
 */
package cn.seltenix.app.shop.act;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.shop.model.EbookListResp;
import cn.seltenix.app.shop.model.GoodsDetailInfo;

import com.google.gson.reflect.TypeToken;

class EbookListTypeToken extends TypeToken<RespDataBase<EbookListResp<GoodsDetailInfo>>> {
    final GoodsSearchActivity activity;
    EbookListTypeToken(GoodsSearchActivity activity){
        this.activity = activity;
    }
}
