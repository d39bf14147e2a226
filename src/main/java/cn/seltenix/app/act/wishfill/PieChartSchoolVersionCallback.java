/*
 * Download callback that reports completion of the school version check back to the pie chart
 * activity.
 */
package cn.seltenix.app.act.wishfill;

import cn.seltenix.app.utils.wishfill.WishFillDownloadUtils;

class PieChartSchoolVersionCallback implements WishFillDownloadUtils.DownloadCallback {
    final WishFillMainPieChartActivity activity;
    PieChartSchoolVersionCallback(WishFillMainPieChartActivity mainPieChartActivity) {
        this.activity = mainPieChartActivity;
    }
    @Override
    public void onFinish() {
        this.activity.checkSchoolVersionDone();
    }
}
