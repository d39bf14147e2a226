/*
 * Runnable that shows a fixed toast when run, telling the user the service is busy and to try
 * again later.
 */
package cn.seltenix.app.fragment.index;

import cn.seltenix.app.utils.DialogUtils;

class BusyToastRunnable implements Runnable {
    final MyIndexFragment fragment;

    BusyToastRunnable(MyIndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        DialogUtils.showToast("服务繁忙 请稍后再试");
    }
}
