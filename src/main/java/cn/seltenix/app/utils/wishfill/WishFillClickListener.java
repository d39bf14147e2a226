/*
 * Routes a click on a school-exam entry to one of two pages, logging an analytics event first.
 * Without a purchase the user is sent to the wishPackAgain link, unless examType is 3. Otherwise
 * the school probability web page opens with the purchase flag and group passed through.
 */
package cn.seltenix.app.utils.wishfill;

import android.view.View;

import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.wishfill.WishFillSchoolExamLocalInfo;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

final class WishFillClickListener implements View.OnClickListener {

    final boolean purchased;
    final int examType;
    final WishFillSchoolExamLocalInfo examInfo;
    final Long groupNum;

    WishFillClickListener(boolean purchased, int examType, WishFillSchoolExamLocalInfo examInfo, Long groupNum) {
        this.purchased = purchased;
        this.examType = examType;
        this.examInfo = examInfo;
        this.groupNum = groupNum;
    }

    @Override
    public void onClick(View v) {
        // For example, purchased=false with examType 2 opens wishPackAgain, while purchased=false
        // with examType 3 opens the probability page with purchased=false.
        if (!purchased && examType != 3) {
            AnalyticsHelper.trackEvent(
                    "wish_fill_main_onclick",
                    "概率-校考-未购买点击");
            ActivityLauncher.openLink(ReqApi.WebApi.wishPackAgain);
        } else {
            AnalyticsHelper.trackEvent(
                    "wish_fill_main_onclick",
                    "院校列表页");
            WishFillUtils.openSchoolProbabilityWeb(examInfo, purchased, groupNum);
        }
    }
}
