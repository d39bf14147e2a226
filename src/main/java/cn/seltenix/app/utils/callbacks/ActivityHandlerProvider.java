/*
 * Hands PayManager the Handler of the BaseActivity that BuyServiceCallback found in front, so
 * payment-result handling posts its work through that activity's own Handler.
 */
package cn.seltenix.app.utils.callbacks;

import android.os.Handler;

import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.pay.PayManager;

class ActivityHandlerProvider implements PayManager.HandlerProvider {
    final BuyServiceCallback callback;
    final BaseActivity activity;

    ActivityHandlerProvider(BuyServiceCallback callback, BaseActivity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public Handler initHandler() {
        return activity.getHandler();
    }
}
