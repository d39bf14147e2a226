/*
 * Handles the submit button of the user popup. It logs a submit event, reads the picks stored as
 * header tags and submits them. It then runs the fetching task's callback if one is set.
 */
package cn.seltenix.app.utils.callbacks;

import android.view.View;
import android.widget.TextView;

import cn.seltenix.app.model.TypeInfo;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

class SubmitClickListener implements View.OnClickListener {
    final ShowUserPopTask owner;
    final TextView firstView;
    final TextView secondView;

    SubmitClickListener(ShowUserPopTask popTask, TextView header1, TextView header2) {
        this.owner = popTask;
        this.firstView = header1;
        this.secondView = header2;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        AnalyticsHelper.trackEvent("app_user_pop_user_status", "提交");
        // Either tag is still null when its grid had no pick, and that null is passed on to
        // submitIdentity unchanged.
        TypeInfo selectedIdentity = (TypeInfo) this.firstView.getTag();
        TypeInfo selectedType = (TypeInfo) this.secondView.getTag();
        UserUtils.submitIdentity(selectedIdentity, selectedType);
        if (this.owner.owner.task.callback != null) {
            this.owner.owner.task.callback.callback();
        }
    }
}
