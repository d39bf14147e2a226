/*
 * Gson type token for a paged goods-list response whose items deserialize as GoodsDetailInfo;
 * onLoadMore uses it.
 */
package cn.seltenix.app.shop.fragment;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.shop.model.EbookListResp;
import cn.seltenix.app.shop.model.GoodsDetailInfo;

import com.google.gson.reflect.TypeToken;

class EbookDetailListTypeToken extends TypeToken<RespDataBase<EbookListResp<GoodsDetailInfo>>> {
}
