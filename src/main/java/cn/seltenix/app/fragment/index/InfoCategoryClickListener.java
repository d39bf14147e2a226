/*
 * Logs a tap on the topic-category entry, then opens InfoCategoryActivity from the owner fragment,
 * using the stored activity as the context. The screen is not opened when the login check fails.
 */
package cn.seltenix.app.fragment.index;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.act.info.InfoCategoryActivity;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

class InfoCategoryClickListener implements View.OnClickListener {

    final IndexFragment owner;
    final Activity activity;

    InfoCategoryClickListener(IndexFragment owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AnalyticsHelper.trackEvent("main_index_onclick", "话题分类");
        BaoMingApp appContext = ActivityLauncher.getApp();
        // A false from requireLogin ends the click, but the event was already logged above. A null
        // app object skips the check and opens the screen.
        if (appContext != null && !appContext.requireLogin()) {
            return;
        }
        Intent intent = new Intent(activity, InfoCategoryActivity.class);
        owner.startActivity(intent);
    }
}
