/*
 * Handles the skip link of the user popup. It closes the dialog, logs a skip event and posts a
 * status with no identity or type and flag 1. It then runs the fetching task's callback if one is
 * set.
 */
package cn.seltenix.app.utils.callbacks;

import android.view.View;

import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

class SkipClickListener implements View.OnClickListener {
    final ShowUserPopTask owner;

    SkipClickListener(ShowUserPopTask popTask) {
        this.owner = popTask;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        DialogUtils.closeDialog();
        AnalyticsHelper.trackEvent("app_user_pop_user_status", "跳过");
        UserUtils.postUserStatus(null, null, null, 1);
        if (this.owner.owner.task.callback != null) {
            this.owner.owner.task.callback.callback();
        }
    }
}
