/*
 * Item-click handler for an order row's nested list. It ignores the tapped position and delegates
 * to OrderListAdapter.openOrderWeb for the whole order, which opens its web detail page.
 */
package cn.seltenix.app.message;

import android.view.View;
import android.widget.AdapterView;

import cn.seltenix.app.model.my.OrderInfo;

class OrderDetailItemClickListener implements AdapterView.OnItemClickListener {

    final OrderListAdapter adapter;
    final OrderInfo orderInfo;

    OrderDetailItemClickListener(OrderListAdapter orderAdapter, OrderInfo info) {
        adapter = orderAdapter;
        orderInfo = info;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        adapter.openOrderWeb(orderInfo);
    }
}
