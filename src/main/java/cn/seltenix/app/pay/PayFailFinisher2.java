/*
 * Callback for the failure dialog in PayManager.handleBuyResult; like PayFailFinisher, it finishes
 * the current activity.
 */
package cn.seltenix.app.pay;

import cn.seltenix.app.utils.DeviceUtils;

class PayFailFinisher2 implements Runnable {
    final PayManager manager;

    PayFailFinisher2(PayManager pManager) {
        manager = pManager;
    }

    @Override
    public void run() {
        DeviceUtils.getActivity().finish();
    }
}
