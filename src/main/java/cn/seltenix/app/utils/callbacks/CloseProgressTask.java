/*
 * Runnable that DialPhoneCallback posts to the UI thread so the progress dialog is closed there
 * once the number request answers.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.utils.DialogUtils;

class CloseProgressTask implements Runnable {
    final DialPhoneCallback owner;

    CloseProgressTask(DialPhoneCallback dialPhoneCallback) {
        this.owner = dialPhoneCallback;
    }

    @Override // java.lang.Runnable
    public void run() {
        DialogUtils.closeProgress();
    }
}
