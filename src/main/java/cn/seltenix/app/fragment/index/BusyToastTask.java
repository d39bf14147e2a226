/*
 * Runnable that, when run, shows the fixed toast saying the service is busy and to retry later.
 */
package cn.seltenix.app.fragment.index;

import cn.seltenix.app.utils.DialogUtils;

class BusyToastTask implements Runnable {
    final MyIndexFragment fragment;

    BusyToastTask(MyIndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        DialogUtils.showToast("服务繁忙 请稍后再试");
    }
}
