package cn.seltenix.app.utils;

import android.view.View;

import cn.seltenix.app.model.AdInfo;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

/**
 * Close button of the pop-up ad dialog: records the close event and closes the dialog.
 */
final class AdCloseClickListener implements View.OnClickListener {
    final AdInfo adInfo;

    AdCloseClickListener(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public void onClick(View v) {
        AnalyticsHelper.trackAd("app_ad_close_onclick", String.valueOf(adInfo.getAdvertiseId()),
                adInfo.getOpenUrl(), adInfo.getAdvertiseName());
        DialogUtils.closeDialog();
    }
}
