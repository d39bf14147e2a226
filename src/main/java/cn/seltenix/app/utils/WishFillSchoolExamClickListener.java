/*
 * Does the same guide teardown as WishFillConfirmListener: if the static guideController is set,
 * it removes it and clears it, so whichever listener runs first does the removal and the other
 * skips it. It then records the analytics event and opens WishFillSchoolExamEditActivity.
 */
package cn.seltenix.app.utils;

import android.view.View;

import cn.seltenix.app.act.wishfill.WishFillSchoolExamEditActivity;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

final class WishFillSchoolExamClickListener implements View.OnClickListener {
    WishFillSchoolExamClickListener() {
    }

    @Override
    public void onClick(View v) {
        if (WishFillGuideUtils.guideController != null) {
            WishFillGuideUtils.guideController.remove();
            WishFillGuideUtils.guideController = null;
        }

        AnalyticsHelper.trackEvent("wish_fill_main_onclick", "概率-成绩管理-去添加校考信息");
        ActivityLauncher.launchActivity(WishFillSchoolExamEditActivity.class);
    }
}
