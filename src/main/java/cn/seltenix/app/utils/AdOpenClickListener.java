/*
 * Click handler for an ad view: when the ad's open URL is not blank, it reports a click for show
 * place 2 and then routes that URL, reading it again from the ad.
 */
package cn.seltenix.app.utils;

import android.view.View;

import cn.seltenix.app.model.AdInfo;

final class AdOpenClickListener implements View.OnClickListener {
    final AdInfo adInfo;

    AdOpenClickListener(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public void onClick(View v) {
        String url = this.adInfo.getOpenUrl();
        if (url != null && url.trim().length() != 0) {
            AdClickReporter.reportAdClick(this.adInfo, 2, false);
            YksLinkRouter.handleHttpLink(this.adInfo.getOpenUrl());
        }
    }
}
