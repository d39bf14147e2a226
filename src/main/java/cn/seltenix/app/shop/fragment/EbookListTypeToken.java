/*
 * Gson type token for a goods-list response envelope with an unparameterized EbookListResp.
 */
package cn.seltenix.app.shop.fragment;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.shop.model.EbookListResp;

import com.google.gson.reflect.TypeToken;

class EbookListTypeToken extends TypeToken<RespDataBase<EbookListResp>> {
}
