/*
 * Opens the payment list from PaySelectActivity. It stops if the app demands a login, then shows
 * either the MYPAY web page or MyPayActivity, chosen by the push feature flag.
 */
package cn.seltenix.app.act.verify;

import android.content.Intent;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.act.my.MyPayActivity;
import cn.seltenix.app.core.FeatureFlags;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.utils.ActivityLauncher;

class ProceedPaymentRunnable implements Runnable {
    final PaySelectActivity activity;

    ProceedPaymentRunnable(PaySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        BaoMingApp app = (BaoMingApp)this.activity.getApplication();
        // A null application skips the login check. Otherwise, a false result from requireLogin
        // ends the run here.
        if(app != null && !app.requireLogin()) {
            return;
        }

        if(FeatureFlags.isPushEnabled()) {
            ActivityLauncher.open(ReqApi.WebApi.MYPAY);
        }
        else {
            Intent i = new Intent(this.activity, MyPayActivity.class);
            this.activity.startActivity(i);
        }
    }
}
