/*
 * Click handler for a question recommendation item. It logs main_index_onclick with the source and
 * the item's resource URL, then routes that URL through YksLinkRouter.handleHttpLink.
 */
package cn.seltenix.app.utils;

import android.view.View;

import cn.seltenix.app.model.index.IndexRecQuesInfo;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

final class QuesRecClickListener implements View.OnClickListener {
    final String source;
    final IndexRecQuesInfo info;

    QuesRecClickListener(String source, IndexRecQuesInfo info) {
        this.source = source;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        AnalyticsHelper.trackShow("main_index_onclick", source, info.getResUrl());
        YksLinkRouter.handleHttpLink(info.getResUrl());
    }
}
