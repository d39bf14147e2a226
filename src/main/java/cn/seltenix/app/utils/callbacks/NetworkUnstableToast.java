/*
 * Runnable that shows a fixed toast saying the network is unstable.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.utils.DialogUtils;

final class NetworkUnstableToast implements Runnable {
    NetworkUnstableToast() {
    }

    @Override
    public void run() {
        String info = "当前网络不太稳定哦~";
        DialogUtils.showToast(info);
    }
}
