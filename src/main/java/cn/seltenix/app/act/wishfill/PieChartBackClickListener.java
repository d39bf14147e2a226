/*
 * Click handler that forwards back presses on the pie chart screen to the activity's handleBack.
 */
package cn.seltenix.app.act.wishfill;

import android.view.View;

class PieChartBackClickListener implements View.OnClickListener {
    final WishFillMainPieChartActivity activity;
    PieChartBackClickListener(WishFillMainPieChartActivity mainPieChartActivity) {
        this.activity = mainPieChartActivity;
    }
    @Override
    public void onClick(View view) {
        this.activity.handleBack();
    }
}
