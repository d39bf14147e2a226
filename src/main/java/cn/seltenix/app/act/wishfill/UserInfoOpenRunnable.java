/*
 * Deferred task that opens WishFillInfoActivity, passing the activity's userInfo as the userInfo
 * extra; the value is read when the task runs, not when it is posted.
 */
package cn.seltenix.app.act.wishfill;

import android.content.Intent;

class UserInfoOpenRunnable implements Runnable {
    final WishFillMainPieChartActivity activity;

    UserInfoOpenRunnable(WishFillMainPieChartActivity wishFillMainPieChartActivity) {
        this.activity = wishFillMainPieChartActivity;
    }


    @Override
    public void run() {
        Intent intent = new Intent(activity, WishFillInfoActivity.class);
        intent.putExtra("userInfo", activity.userInfo);
        activity.startActivity(intent);
    }
}
