/*
 * Handles a click on an abroad recommendation item. Items without a resource URL are ignored.
 * Otherwise it logs a main_index_onclick event with the source and school name, then routes the
 * URL through YksLinkRouter.
 */
package cn.seltenix.app.utils;

import android.text.TextUtils;
import android.view.View;

import cn.seltenix.app.model.index.IndexRecAbroadInfo;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

final class AbroadRecClickListener implements View.OnClickListener {
    final IndexRecAbroadInfo info;
    final String source;

    AbroadRecClickListener(IndexRecAbroadInfo info, String source) {
        this.info = info;
        this.source = source;
    }

    @Override
    public void onClick(View view) {
        if (TextUtils.isEmpty(info.getResUrl())) {return;}
        AnalyticsHelper.trackShow("main_index_onclick", source, info.getSchoolName());
        YksLinkRouter.handleHttpLink(info.getResUrl());
    }
}
