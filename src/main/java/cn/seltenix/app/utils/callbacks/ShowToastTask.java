/*
 * Toasts the response message with flags true and false. The owner is stored but not read by run,
 * and base must not be null.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.utils.DialogUtils;

class ShowToastTask implements Runnable {
    final UserInfoCallback owner;
    final RespDataBase base;

    ShowToastTask(UserInfoCallback callback, RespDataBase response) {
        this.owner = callback;
        this.base = response;
    }

    @Override
    public void run() {
        DialogUtils.showToast(base.getMessage(), true, false);
    }
}
