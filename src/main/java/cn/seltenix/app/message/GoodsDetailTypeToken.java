/*
 * Gson TypeToken for GoodsDetailInfo; OrderSiteAdapter passes its getType() to JsonUtils.fromJson
 * to parse a book order's remark.
 */
package cn.seltenix.app.message;

import cn.seltenix.app.shop.model.GoodsDetailInfo;

import com.google.gson.reflect.TypeToken;

@SuppressWarnings("serial")
class GoodsDetailTypeToken extends TypeToken<GoodsDetailInfo> {
	final OrderSiteAdapter adapter;

	GoodsDetailTypeToken(OrderSiteAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
