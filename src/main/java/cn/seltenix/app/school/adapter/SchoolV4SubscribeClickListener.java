/*
 * Toggles a school's subscription from a SchoolV4 row's subscribe button. When the app object
 * exists, its login check must pass first. The button's selected state then decides whether
 * SubscribeHelper marks the school unsubscribed or subscribed, using the adapter's emptyAction.
 */
package cn.seltenix.app.school.adapter;

import android.view.View;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.model.school.SchoolV4Info;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.callbacks.SubscribeHelper;

class SchoolV4SubscribeClickListener implements View.OnClickListener {
    final SchoolV4Adapter adapter;
    final SchoolV4Adapter.SchoolV4ViewHolder holder;
    final SchoolV4Info school;

    SchoolV4SubscribeClickListener(SchoolV4Adapter adapter, SchoolV4Adapter.SchoolV4ViewHolder holder, SchoolV4Info school) {
        this.adapter = adapter;
        this.holder = holder;
        this.school = school;
    }

    @Override
    public void onClick(View v) {
        BaoMingApp app = ActivityLauncher.getApp();
        // If the app object is null, the login check is skipped and the toggle still runs.
        if (app != null) {
            boolean result = app.requireLogin();
            if (!result) {
                return;
            }
        }
        // The button's selected flag is the only record of the current state here. Selected means
        // subscribed, so a tap unsubscribes; otherwise a tap subscribes.
        boolean isSubscribed = holder.subscribeButton.isSelected();
        if (isSubscribed) {
            SubscribeHelper.markUnsubscribed(holder.subscribeButton, school, this.adapter.emptyAction);
        } else {
            SubscribeHelper.markSubscribed(holder.subscribeButton, school, this.adapter.emptyAction);
        }
    }
}
