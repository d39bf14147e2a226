/*
 * Click handler that logs an analytics event, then opens customer service with fixed arguments.
 */
package cn.seltenix.app.act.wishfill;

import android.view.View;

import cn.seltenix.app.act.udesk.CustomerServiceHelper;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

class ProbabilityClickListener implements View.OnClickListener {
    final WishFillMainPieChartActivity activity;
    ProbabilityClickListener(WishFillMainPieChartActivity mainPieChartActivity) {
        this.activity = mainPieChartActivity;
    }
    @Override
    public void onClick(View view) {
        AnalyticsHelper.trackEvent("wish_fill_main_onclick", "概率-客服");
        // The arguments are passed to CustomerServiceHelper unchanged; the second one is null.
        CustomerServiceHelper.openCustomerService("144821", null, "3", "录取概率");
    }
}
