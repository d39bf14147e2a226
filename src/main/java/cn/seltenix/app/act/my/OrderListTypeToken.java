/*
 * Gson TypeToken subclass that captures RespDataBase<OrderListResp>, so getType() keeps the
 * generic argument when parsing.
 */
package cn.seltenix.app.act.my;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.my.OrderListResp;

import com.google.gson.reflect.TypeToken;

class OrderListTypeToken extends TypeToken<RespDataBase<OrderListResp>> {
    final MyPayActivity activity;

OrderListTypeToken(MyPayActivity activity) {
    super();
    this.activity = activity;
}
}
