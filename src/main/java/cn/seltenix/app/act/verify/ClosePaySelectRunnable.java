/*
 * When run, finishes whichever activity DeviceUtils.getActivity returns; the stored
 * PaySelectActivity is not used in run.
 */
package cn.seltenix.app.act.verify;

import cn.seltenix.app.utils.DeviceUtils;

class ClosePaySelectRunnable implements Runnable {
    final PaySelectActivity activity;

    ClosePaySelectRunnable(PaySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DeviceUtils.getActivity().finish();
    }
}
