/*
 * Logs a post-detail click event labelled for setting an essence post, then calls
 * requestFineToggle on the activity reached through the menu listener.
 */
package cn.seltenix.app.act.groups;

import cn.seltenix.app.utils.stat.AnalyticsHelper;

class PostDetailSetEssenceRunnable implements Runnable {
    final PostDetailMenuListener menuListener;

    PostDetailSetEssenceRunnable(PostDetailMenuListener postDetailMenuListener) {
        this.menuListener = postDetailMenuListener;
    }

    @Override
    public void run() {
        AnalyticsHelper.trackEvent("hlq_post_detail_onclick", "设置为精华帖子");
        this.menuListener.activity.requestFineToggle();
    }
}
