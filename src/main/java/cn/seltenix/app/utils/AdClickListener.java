/*
 * Click handler for an ad view: when the ad has a non-blank open URL, it reports a click for show
 * place 2 and then routes that URL through YksLinkRouter.
 */
package cn.seltenix.app.utils;

import android.view.View;

import cn.seltenix.app.model.AdInfo;

final class AdClickListener implements View.OnClickListener {
    final AdInfo adInfo;

    AdClickListener(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public void onClick(View v) {
        String url = this.adInfo.getOpenUrl();
        if (url != null && url.trim().length() != 0) {
            AdClickReporter.reportAdClick(this.adInfo, 2, false);
            YksLinkRouter.handleHttpLink(url);
        }
    }
}
