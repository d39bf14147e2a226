/*
 * Opens GoodsOrderDetailActivity for an order row. It passes the sub-order id of the first item
 * and the goods details captured when the row was bound.
 */
package cn.seltenix.app.message;

import android.content.Intent;
import android.view.View;

import cn.seltenix.app.model.my.OrderSubItem;
import cn.seltenix.app.shop.act.GoodsOrderDetailActivity;
import cn.seltenix.app.shop.model.GoodsDetailInfo;
import cn.seltenix.app.utils.ActivityLauncher;

import java.util.List;

class GoodsOrderClickListener implements View.OnClickListener {
    final OrderListAdapter adapter;
    final List items;
    final GoodsDetailInfo goodsInfo;

    GoodsOrderClickListener(OrderListAdapter adapter, List items,
                            GoodsDetailInfo goodsInfo) {
        this.adapter = adapter;
        this.items = items;
        this.goodsInfo = goodsInfo;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context,
                GoodsOrderDetailActivity.class);
        // Only the first element is read, so the list must be non-empty and hold OrderSubItem
        // objects. Otherwise this throws IndexOutOfBoundsException or ClassCastException.
        intent.putExtra("sId",
                ((OrderSubItem) items.get(0)).getsId());
        intent.putExtra("goodsDetailInfo", goodsInfo);

        ActivityLauncher.launch(intent);
    }
}
