package cn.seltenix.app.utils;

import android.view.View;

import cn.seltenix.app.utils.stat.AnalyticsHelper;

/**
 * Tap on a home recommendation that carries a resource URL: tracks the click with the URL as the
 * label, then routes that URL.
 */
final class MainIndexLinkClickListener implements View.OnClickListener {
    final String source;
    final String resUrl;

    MainIndexLinkClickListener(String source, String resUrl) {
        this.source = source;
        this.resUrl = resUrl;
    }

    @Override
    public void onClick(View view) {
        AnalyticsHelper.trackShow("main_index_onclick", source, resUrl);
        YksLinkRouter.handleHttpLink(resUrl);
    }
}
