/*
 * Handles a click on the probability detail entry. Paid users, pay type 3 or a stored flag of 1
 * open the joint probability page, and everyone else is sent to the purchase page; each path logs
 * its own analytics event first.
 */
package cn.seltenix.app.utils.wishfill;

import android.view.View;

import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.wishfill.WishFillJointExamLocalInfo;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

final class NoPayDetailClickListener implements View.OnClickListener {
    final boolean paid;
    final int payType;
    final String statKey;
    final WishFillJointExamLocalInfo examInfo;
    final Long userId;

    NoPayDetailClickListener(
            boolean paid,
            int payType,
            String statKey,
            WishFillJointExamLocalInfo examInfo,
            Long userId
    ) {
        this.paid = paid;
        this.payType = payType;
        this.statKey = statKey;
        this.examInfo = examInfo;
        this.userId = userId;
    }

    @Override
    public void onClick(View v) {
        // The flag defaults to 2, so unpaid users see the detail page only when the preference was
        // explicitly stored as 1.
        int noPayDetail = AppPrefs.getIntPref("wish_fill_no_pay_detail", 2);
        if (paid || payType == 3 || noPayDetail == 1) {
            AnalyticsHelper.trackEvent("wish_fill_main_onclick", statKey);
            WishFillUtils.openJointProbabilityWeb(examInfo, paid, userId);
        } else {
            AnalyticsHelper.trackEvent("wish_fill_main_onclick", "概率-进入购买页-漏出的两项");
            ActivityLauncher.openUrl(ReqApi.WebApi.wishPackAgain);
        }
    }
}
