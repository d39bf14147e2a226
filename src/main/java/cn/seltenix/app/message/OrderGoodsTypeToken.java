/*
 * Gson TypeToken capturing GoodsDetailInfo through its generic superclass, created with a
 * reference to an OrderListAdapter.
 */
package cn.seltenix.app.message;

import cn.seltenix.app.shop.model.GoodsDetailInfo;

import com.google.gson.reflect.TypeToken;

@SuppressWarnings("serial")
class OrderGoodsTypeToken extends TypeToken<GoodsDetailInfo> {
    final OrderListAdapter adapter;

    OrderGoodsTypeToken(OrderListAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
