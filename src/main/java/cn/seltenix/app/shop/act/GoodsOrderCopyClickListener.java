/*
 * Click listener that opens the payment page for the order id held by a GoodsOrderDetailActivity,
 * reading orderInfo only when the click happens.
 */
package cn.seltenix.app.shop.act;

import android.view.View;

import cn.seltenix.app.pay.PayNavigator;

class GoodsOrderCopyClickListener implements View.OnClickListener {

    final GoodsOrderDetailActivity activity;

    GoodsOrderCopyClickListener(GoodsOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PayNavigator.openPayPage(activity.orderInfo.getOrderId());
    }
}
