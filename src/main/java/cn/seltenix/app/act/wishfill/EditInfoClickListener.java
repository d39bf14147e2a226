/*
 * Click handler that logs an analytics event, then opens WishFillInfoActivity with the current
 * user info for editing.
 */
package cn.seltenix.app.act.wishfill;

import android.content.Intent;
import android.view.View;

import cn.seltenix.app.utils.stat.AnalyticsHelper;

class EditInfoClickListener implements View.OnClickListener {
    final WishFillMainPieChartActivity activity;
    EditInfoClickListener(WishFillMainPieChartActivity mainPieChartActivity) {
        this.activity = mainPieChartActivity;
    }
    @Override
    public void onClick(View view) {
        AnalyticsHelper.trackEvent("wish_fill_main_onclick", "概率-志愿信息更新重新完善信息");
        Intent intent = new Intent(this.activity, WishFillInfoActivity.class);
        // userInfo is read from the activity at click time, not when the listener is built.
        intent.putExtra("userInfo", this.activity.userInfo);
        // reduceNum is passed as false on this path.
        intent.putExtra("reduceNum", false);
        this.activity.startActivity(intent);
    }
}
