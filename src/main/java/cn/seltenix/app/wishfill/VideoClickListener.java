/*
 * On click, logs an analytics event labelled with the video title under a fixed prefix, then
 * passes the video's link URL to YksLinkRouter.handleHttpLink.
 */
package cn.seltenix.app.wishfill;

import android.view.View;

import cn.seltenix.app.model.wishfill.VideoInfo;
import cn.seltenix.app.utils.stat.AnalyticsHelper;
import cn.seltenix.app.utils.YksLinkRouter;

class VideoClickListener implements View.OnClickListener {
    final VideoAdapter adapter;
    final VideoInfo model;

    VideoClickListener(VideoAdapter adapter, VideoInfo model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        AnalyticsHelper.trackEvent("wish_fill_main_onclick", "概率-专家解读-" + model.getTitle());
        YksLinkRouter.handleHttpLink(model.getLinkUrl());
    }
}
