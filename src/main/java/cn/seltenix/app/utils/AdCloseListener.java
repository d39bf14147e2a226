/*
 * Reports an ad-close event to analytics with the ad's id, open URL and name, then hides the view
 * it was built with.
 */
package cn.seltenix.app.utils;

import android.view.View;

import cn.seltenix.app.model.AdInfo;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

final class AdCloseListener implements View.OnClickListener {

    final AdInfo info;
    final View closeTarget;

    AdCloseListener(AdInfo info, View closeTarget) {
        this.info = info;
        this.closeTarget = closeTarget;
    }

    @Override
    public void onClick(View v) {
        // 统计广告关闭事件
        AnalyticsHelper.trackAd(
                "app_ad_close_onclick",
                String.valueOf(info.getAdvertiseId()),
                info.getOpenUrl(),
                info.getAdvertiseName()
        );

        // GONE rather than INVISIBLE, so the hidden view also gives up its layout space; it runs
        // after tracking, so the event is logged even though the view disappears.
        closeTarget.setVisibility(View.GONE);
    }

}
