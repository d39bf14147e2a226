/*
 * Receives the order reply for BuyServiceRequest. When the foreground activity is a BaseActivity,
 * a PayManager built around that activity's Handler processes the reply. After that, if the
 * request's page listener is also a WebViewListener, it gets the request's tag as its pending URL.
 * A null reply, no current activity, an activity of another type, and any error all end without
 * effect.
 */
package cn.seltenix.app.utils.callbacks;

import android.app.Activity;

import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.pay.PayManager;
import cn.seltenix.app.http.ResponseListener;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.widget.webview.WebViewListener;

import java.util.Map;

class BuyServiceCallback implements ResponseListener {
    final BuyServiceRequest task;

    BuyServiceCallback(BuyServiceRequest request) {
        this.task = request;
    }

    @Override
    public void onError(int code, String msg, int flag) {
    }

    @Override
    public void onResponse(Map<String, Object> params, RespDataBase response, int requestCode) {
        if (response == null) return;

        Activity currentActivity = DeviceUtils.getActivity();
        if (currentActivity == null) return;

        if (currentActivity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) currentActivity;
            PayManager.HandlerProvider provider = new ActivityHandlerProvider(this, baseActivity);
            PayManager helper = new PayManager(provider);
            helper.handleBuyResult(response);

            if (task.webView instanceof WebViewListener) {
                (((WebViewListener) task.webView)).setPendingUrl(task.tag);
            }
        }
    }
}
