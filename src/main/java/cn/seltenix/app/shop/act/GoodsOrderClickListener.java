/*
 * Click handler that posts the current order's goods id to the bookshelf-add endpoint and expects
 * a RespDataBase<UserExdResp> reply.
 */
package cn.seltenix.app.shop.act;

import android.view.View;

import cn.seltenix.app.core.ReqApi;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

class GoodsOrderClickListener implements View.OnClickListener {

    final GoodsOrderDetailActivity parent;

    GoodsOrderClickListener(GoodsOrderDetailActivity actParam) {
        parent = actParam;
    }

    @Override
    public void onClick(View v) {
        Type respType = new UserExdRespTypeToken(GoodsOrderClickListener.this).getType();
        Map<String, Object> params = new HashMap<>();
        params.put("goodsId", parent.orderInfo.getGoodsId());
        // Request code 4002 is how the activity's reply handler recognises this bookshelf-add
        // reply.
        parent.doPost(false, ReqApi.ShopApi.MYBOOKSHELFADD, params, respType, 4002);
    }

}
