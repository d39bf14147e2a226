/*
 * Records an analytics event, then opens customer service with one of two fixed argument sets,
 * chosen by the current user's stored buy status.
 */
package cn.seltenix.app.act.wishfill;

import android.view.View;

import cn.seltenix.app.act.udesk.CustomerServiceHelper;
import cn.seltenix.app.model.YksUserBaseModel;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

class CustomerServiceClickListener implements View.OnClickListener {

    final WishFillMainActivity activity;

    CustomerServiceClickListener(WishFillMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AnalyticsHelper.trackEvent("wish_fill_main_onclick", "概率-客服");
        // The preference key is per user, the prefix plus the user id (id 42 gives
        // "wish_fill_group_service_buy_status_42"); true picks the first argument set, anything
        // else the second.
        if (AppPrefs.getBoolPref("wish_fill_group_service_buy_status_" +
                YksUserBaseModel.getInstance().getUserId())) {
            CustomerServiceHelper.openCustomerService("144821", null, "3", "录取概率");
        } else {
            CustomerServiceHelper.openCustomerService("216481", null, "8", "录取概率");
        }
    }
}
