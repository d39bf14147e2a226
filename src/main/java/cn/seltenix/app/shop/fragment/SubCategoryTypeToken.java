/*
 * Gson type token for the second-level category response fetched with request code 4002.
 */
package cn.seltenix.app.shop.fragment;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.shop.model.GoodsCategoryResp;

import com.google.gson.reflect.TypeToken;

class SubCategoryTypeToken extends TypeToken<RespDataBase<GoodsCategoryResp>> {
}
