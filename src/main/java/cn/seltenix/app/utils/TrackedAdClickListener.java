/*
 * Click handler for an ad: when ad info is present it logs an "app_ad_onclick" event with the ad's
 * id, open URL and name, then passes the ad's open URL to YksLinkRouter.handleHttpLink.
 */
package cn.seltenix.app.utils;

import android.view.View;

import cn.seltenix.app.model.AdInfo;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

final class TrackedAdClickListener implements View.OnClickListener {

    final AdInfo info;

    TrackedAdClickListener(AdInfo info) {
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        if (info != null) {
            // 统计广告点击
            AnalyticsHelper.trackAd(
                    "app_ad_onclick",
                    String.valueOf(info.getAdvertiseId()),
                    info.getOpenUrl(),
                    info.getAdvertiseName()
            );
        }

        // Routing runs after tracking, so the click event is logged before the link is handled.
        YksLinkRouter.handleHttpLink(info.getOpenUrl());
    }

}
