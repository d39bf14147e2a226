/*
 * Runnable that DialPhoneCallback posts when the request errors; it closes the progress dialog and
 * shows a failure toast.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.utils.DialogUtils;

class ShowRequestFailTask implements Runnable {
    final DialPhoneCallback owner;

    ShowRequestFailTask(DialPhoneCallback dialPhoneCallback) {
        this.owner = dialPhoneCallback;
    }

    @Override // java.lang.Runnable
    public void run() {
        DialogUtils.closeProgress();
        DialogUtils.showToast("请求失败");
    }
}
