/*
 * Download callback that reports completion of the joint version check back to the pie chart
 * activity.
 */
package cn.seltenix.app.act.wishfill;

import cn.seltenix.app.utils.wishfill.WishFillDownloadUtils;

class PieChartJointVersionCallback implements WishFillDownloadUtils.DownloadCallback {
    final WishFillMainPieChartActivity activity;
    PieChartJointVersionCallback(WishFillMainPieChartActivity mainPieChartActivity) {
        this.activity = mainPieChartActivity;
    }
    @Override
    public void onFinish() {
        this.activity.checkJointVersionDone();
    }
}
