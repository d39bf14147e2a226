/*
 * Timer task that, on every run, builds a CountdownTicker from itself and hands it to
 * DeviceUtils.runOnUiThread; it carries the order detail activity and the order id.
 */
package cn.seltenix.app.shop.act;

import cn.seltenix.app.utils.DeviceUtils;

import java.util.TimerTask;

class OrderDetailTimerTask extends TimerTask {

    final GoodsOrderDetailActivity activity;
    final Long orderId;

    OrderDetailTimerTask(GoodsOrderDetailActivity activity, Long orderId) {
        this.activity = activity;
        this.orderId = orderId;
    }

    @Override
    public void run() {
        DeviceUtils.runOnUiThread(new CountdownTicker(this));
    }
}
