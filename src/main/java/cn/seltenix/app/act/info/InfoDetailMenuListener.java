/*
 * Handles the detail screen's menu choices by position. Position 0 shares and needs no login.
 * Position 1 toggles the collected state of the current info, and position 2 opens the complaint
 * screen for contentId. Both run only when the application is null or requireLogin returns true.
 */
package cn.seltenix.app.act.info;

import android.content.Intent;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.act.other.ComplaintsActivity;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.stat.AnalyticsHelper;
import cn.seltenix.app.widget.dialog.DialogUtil;

class InfoDetailMenuListener implements DialogUtil.ItemClickListener {
    final InfoDetailActivity activity;
    final Long contentId;

    InfoDetailMenuListener(InfoDetailActivity detailActivity, Long contentId) {
        this.activity = detailActivity;
        this.contentId = contentId;
    }

    @Override
    public void onItemClick(int position, String text) {
        if (position == 0) {
            activity.shareInfo();
            return;
        }
        BaoMingApp baoMingApp = (BaoMingApp) activity.getApplication();
        // Elsewhere in this package, a false requireLogin ends the click, so true here lets the
        // action go ahead.
        if (baoMingApp == null || baoMingApp.requireLogin()) {
            if (position == 1) {
                InfoDetailActivity.accessToggleCollect(activity, activity.info.getInfoID(), activity.info.getInfoTitle());
                activity.replyHelper.isCollected();
            } else if (position == 2) {
                // The click is tracked before the complaint screen opens, with complainFlag 1 and
                // the content id as extras.
                AnalyticsHelper.trackInfoAction("info_detail_onclick", "投诉", contentId);
                Intent intent = new Intent(activity.getBaseContext(), ComplaintsActivity.class);
                intent.putExtra("complainFlag", 1);
                intent.putExtra("contentID", contentId);
                ActivityLauncher.launch(intent);
            }
        }
    }
}
