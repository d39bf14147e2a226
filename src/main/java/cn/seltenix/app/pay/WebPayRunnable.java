/*
 * Points an already open WebActivity at the payment page on the UI thread; PayHelper.openPayWeb
 * posts it. It copies the title, order type, fromH5 flag and follow-up intent onto the activity,
 * then loads the pay URL.
 */
package cn.seltenix.app.pay;

import android.app.Activity;
import android.content.Intent;

import cn.seltenix.app.act.other.WebActivity;

final class WebPayRunnable implements Runnable {
    final Activity activity;
    final Integer orderType;
    final boolean fromH5;
    final Intent goIntent;
    final String url;

    WebPayRunnable(Activity pActivity, Integer pOrderType, boolean pFromH5, Intent pGoIntent, String pUrl) {
        activity = pActivity;
        orderType = pOrderType;
        fromH5 = pFromH5;
        goIntent = pGoIntent;
        url = pUrl;
    }

    @Override
    public void run() {
        // The cast holds because openPayWeb only builds this runnable when the activity is a
        // WebActivity.
        final WebActivity curAct = (WebActivity) activity;
        curAct.setTopTitle("支付");
        if (orderType != null) {
            curAct.onOrderTypeChanged(orderType);
        }

        curAct.setFromH5(fromH5);
        if (goIntent != null) {
            curAct.setGoIntent(goIntent);
        }

        // The page is loaded last, after all of the activity's state above has been updated.
        curAct.loadUrl(url);
    }
}
