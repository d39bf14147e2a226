/*
 * Opens BindPhoneActivity from the activity held by the owning BindPhoneTipRunnable. That runnable
 * passes it to the bind-phone dialog as one of the dialog's two actions.
 */
package cn.seltenix.app.act.user;

import android.content.Intent;

class BindPhoneStarter implements Runnable {
    final BindPhoneTipRunnable owner;

    BindPhoneStarter(BindPhoneTipRunnable bindPhoneTipRunnable) {
        this.owner = bindPhoneTipRunnable;
    }

    @Override
    public void run() {

        Intent intent = new Intent(owner.activity, BindPhoneActivity.class);
        owner.activity.startActivity(intent);
    }
}
