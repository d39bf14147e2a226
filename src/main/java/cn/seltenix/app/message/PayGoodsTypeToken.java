package cn.seltenix.app.message;

import cn.seltenix.app.shop.model.GoodsDetailInfo;

import com.google.gson.reflect.TypeToken;

/**
 * Subclassing lets Gson read the GoodsDetailInfo type at runtime through getType().
 */
@SuppressWarnings("serial")
class PayGoodsTypeToken extends TypeToken<GoodsDetailInfo> {
    final OrderListAdapter adapter;

    PayGoodsTypeToken(OrderListAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
