/*
 * Tracks an analytics event for re-completing the user's info, then opens the wish-fill info
 * screen with the main activity's current userInfo.
 */
package cn.seltenix.app.act.wishfill;

import android.content.Intent;
import android.view.View;

import cn.seltenix.app.utils.stat.AnalyticsHelper;

class ReperfectInfoClickListener implements View.OnClickListener {

    final WishFillMainActivity activity;

    ReperfectInfoClickListener(WishFillMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AnalyticsHelper.trackEvent("wish_fill_main_onclick", "概率-志愿信息更新重新完善信息");
        Intent intent = new Intent(this.activity, WishFillInfoActivity.class);
        intent.putExtra("userInfo", this.activity.userInfo);
        intent.putExtra("userInfoHasReq", true);
        // These are the same extras as the plain info launch, plus reduceNum explicitly set to
        // false.
        intent.putExtra("reduceNum", false);
        this.activity.startActivity(intent);
    }
}
