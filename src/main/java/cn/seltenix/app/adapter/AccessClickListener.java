/*
 * Handles a tap on a navigation button by first reporting an analytics event tagged with the
 * entry's name, then passing the entry's URL to the app's link router.
 */
package cn.seltenix.app.adapter;

import android.view.View;

import cn.seltenix.app.model.index.AccessInfo;
import cn.seltenix.app.utils.stat.AnalyticsHelper;
import cn.seltenix.app.utils.YksLinkRouter;

class AccessClickListener implements View.OnClickListener {

    final AccessInfo info;
    final AccessAdapter owner;

    AccessClickListener(AccessAdapter owner, AccessInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // stat button click
        AnalyticsHelper.trackShow("main_index_onclick", "导航按钮", info.getAccessName());
        YksLinkRouter.handleHttpLink(info.getAccessUrl());
    }

}
