/*
 * Opens the message center after a login check. The click is logged only once that check has
 * passed.
 */
package cn.seltenix.app.fragment.index;

import android.content.Intent;
import android.view.View;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.act.my.MyMessageCenterActivity;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

class MessageClickListener implements View.OnClickListener {

    final IndexFragment owner;

    MessageClickListener(IndexFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        BaoMingApp appContext = ActivityLauncher.getApp();
        // A false from requireLogin stops the click before any event is logged. A null app object
        // skips the check and opens the screen.
        if (appContext != null && !appContext.requireLogin()) {
            return;
        }
        AnalyticsHelper.trackEvent("main_index_onclick", "消息");
        ActivityLauncher.startActivity(new Intent(DeviceUtils.getCurrentContext(), MyMessageCenterActivity.class));
    }
}
