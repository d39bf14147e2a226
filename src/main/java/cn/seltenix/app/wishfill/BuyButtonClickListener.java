/*
 * Opens the purchase page when the buy button is clicked, but first stops if the app asks for
 * login.
 */
package cn.seltenix.app.wishfill;

import android.view.View;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

class BuyButtonClickListener implements View.OnClickListener {
    final WishFillAdapter adapter;

    BuyButtonClickListener(WishFillAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        BaoMingApp baomingApp = ActivityLauncher.getApp();
        // When the app instance is null the login check is skipped and the purchase page still
        // opens.
        if (baomingApp != null && !baomingApp.requireLogin()) {
            return;
        }
        //跳转购买页面
        AnalyticsHelper.trackEvent("wish_fill_main_onclick", "概率-进入购买页");
        // The analytics event is recorded before navigation.
        ActivityLauncher.openUrl(ReqApi.WebApi.wishPackAgain);
    }
}
