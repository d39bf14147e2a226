/*
 * Runnable posted by TopicAttentionCallback that refreshes the me and home fragments when the
 * current activity is an IndexActivity.
 */
package cn.seltenix.app.utils.callbacks;

import android.app.Activity;

import cn.seltenix.app.act.IndexActivity;
import cn.seltenix.app.utils.DeviceUtils;

class RefreshIndexTask implements Runnable {
    final TopicAttentionCallback owner;

    RefreshIndexTask(TopicAttentionCallback topicAttentionCallback) {
        this.owner = topicAttentionCallback;
    }

    @Override // java.lang.Runnable
    public void run() {
        Activity activity = DeviceUtils.getActivity();
        // Any other activity, or no activity at all, makes this a no-op.
        if (activity != null && (activity instanceof IndexActivity)) {
            IndexActivity indexActivity = (IndexActivity) activity;
            indexActivity.refreshMeFragment();
            indexActivity.refreshHomeFragment();
        }
    }
}
