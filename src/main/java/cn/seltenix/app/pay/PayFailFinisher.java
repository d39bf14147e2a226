/*
 * Callback for the failure dialog in PayManager.handleBuyResponse; running it finishes the
 * activity DeviceUtils reports as current.
 */
package cn.seltenix.app.pay;

import cn.seltenix.app.utils.DeviceUtils;

class PayFailFinisher implements Runnable {
    final PayManager manager;

    PayFailFinisher(PayManager pManager) {
        manager = pManager;
    }

    @Override
    public void run() {
        DeviceUtils.getActivity().finish();
    }
}
