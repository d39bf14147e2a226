package cn.seltenix.app.act.groups;

import cn.seltenix.app.utils.stat.AnalyticsHelper;

/**
 * Both essence runnables call the same requestFineToggle(); only the logged analytics label differs.
 */
class PostDetailCancelEssenceRunnable implements Runnable {
    final PostDetailMenuListener menuListener;

    PostDetailCancelEssenceRunnable(PostDetailMenuListener postDetailMenuListener) {
        this.menuListener = postDetailMenuListener;
    }

    @Override
    public void run() {
        AnalyticsHelper.trackEvent("hlq_post_detail_onclick", "取消精华帖子");
        this.menuListener.activity.requestFineToggle();
    }
}
