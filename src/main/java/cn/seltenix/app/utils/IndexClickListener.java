/*
 * Records a main-index click event with the stored label and URL, then sends that URL to
 * YksLinkRouter.handleHttpLink; tracking happens before routing.
 */
package cn.seltenix.app.utils;

import android.view.View;

import cn.seltenix.app.utils.stat.AnalyticsHelper;

final class IndexClickListener implements View.OnClickListener {
    final String eventLabel;
    final String targetUrl;

    IndexClickListener(String eventLabel, String targetUrl) {
        this.eventLabel = eventLabel;
        this.targetUrl = targetUrl;
    }

    @Override
    public void onClick(View v) {
        AnalyticsHelper.trackShow("main_index_onclick", eventLabel, targetUrl);
        YksLinkRouter.handleHttpLink(targetUrl);
    }
}
