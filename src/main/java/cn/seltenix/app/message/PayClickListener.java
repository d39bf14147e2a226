/*
 * Forwards a pay-button tap to the adapter's payListener, which is read at click time. When no
 * listener is set, the tap is ignored.
 */
package cn.seltenix.app.message;

import android.view.View;

import cn.seltenix.app.model.my.OrderInfo;

class PayClickListener implements View.OnClickListener {

    final OrderListAdapter adapter;
    final OrderInfo orderInfo;

    PayClickListener(OrderListAdapter orderAdapter, OrderInfo info) {
        adapter = orderAdapter;
        orderInfo = info;
    }

    @Override
    public void onClick(View view) {
        if (adapter.payListener == null) {
            return;
        }
        adapter.payListener.onPay(orderInfo);
    }
}
