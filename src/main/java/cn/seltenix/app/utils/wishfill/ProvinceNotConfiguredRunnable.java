/*
 * Posted to the UI thread by ReqCallback when the policy request fails; its only effect is a
 * toast.
 */
package cn.seltenix.app.utils.wishfill;

import cn.seltenix.app.utils.DialogUtils;

class ProvinceNotConfiguredRunnable implements Runnable {

    final ReqCallback owner;

    ProvinceNotConfiguredRunnable(ReqCallback callback) {
        owner = callback;
    }

    @Override
    public void run() {
        DialogUtils.showToast("该省份未配置政策信息1");
    }
}
