/*
 * Shows the response message as a toast with flags true and false. The owner is stored but not
 * read by run, and base must be non-null.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.utils.DialogUtils;

class MissingUserInfoToastTask implements Runnable {
    final UserInfoCallback owner;
    final RespDataBase base;

    MissingUserInfoToastTask(UserInfoCallback callback, RespDataBase response) {
        this.owner = callback;
        this.base = response;
    }

    @Override
    public void run() {
        DialogUtils.showToast(base.getMessage(), true, false);
    }
}
