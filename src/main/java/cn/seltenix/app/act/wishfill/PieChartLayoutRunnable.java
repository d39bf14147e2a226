/*
 * Deferred task that shows the score management guide anchored to the given view, reading the
 * activity's userInfo when it runs rather than when it is posted.
 */
package cn.seltenix.app.act.wishfill;

import android.view.View;

import cn.seltenix.app.utils.WishFillGuideUtils;

class PieChartLayoutRunnable implements Runnable {
    final WishFillMainPieChartActivity activity;
    final View view;

    PieChartLayoutRunnable(WishFillMainPieChartActivity wishFillMainPieChartActivity, View view) {
        this.activity = wishFillMainPieChartActivity;
        this.view = view;
    }


    @Override
    public void run() {
        WishFillGuideUtils.showScoreManagementGuide(view, activity.userInfo);
    }
}
