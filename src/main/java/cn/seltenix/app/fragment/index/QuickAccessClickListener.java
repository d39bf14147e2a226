/*
 * Handles a tap on one quick-access entry. It logs a show event with the url, submits the entry
 * through UserTasks, and then routes the url through YksLinkRouter.
 */
package cn.seltenix.app.fragment.index;

import android.view.View;

import cn.seltenix.app.model.index.QuickAccessInfo;
import cn.seltenix.app.utils.YksLinkRouter;
import cn.seltenix.app.utils.callbacks.UserTasks;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

class QuickAccessClickListener implements View.OnClickListener {
    final IndexFragment owner;
    /**
     * The url and entry are fixed when the listener is built, so each entry needs its own
     * listener.
     */
    final String url;
    final QuickAccessInfo info;

    QuickAccessClickListener(IndexFragment owner, String url, QuickAccessInfo info) {
        this.owner = owner;
        this.url = url;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        AnalyticsHelper.trackShow("main_index_onclick", "快速入口", url);
        UserTasks.submitQuickAccess(info);
        YksLinkRouter.handleHttpLink(url);
    }
}
