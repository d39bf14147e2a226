/*
 * Click handler for the open choice. It records an "打开" action, closes the dialog, and then opens
 * the content as an HTTP link, either immediately or later through OpenContentTask.
 */
package cn.seltenix.app.utils;

import android.view.View;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

final class PasteboardOpenListener implements View.OnClickListener {
    final String content;

    PasteboardOpenListener(String content) {
        this.content = content;
    }

    @Override
    public void onClick(View v) {
        AnalyticsHelper.trackUrlAction("app_pasteboard_view_onclick", content, "打开");
        DialogUtils.closeYksDialog();

        BaoMingApp app = ActivityLauncher.getApp();
        if(app!=null) {
            // When an app instance exists and requireLogin returns false, the link is stored as
            // the app's pending task and not opened here. With no app instance, it opens straight
            // away.
            if (!app.requireLogin()) {
                app.setPendingTask(new OpenContentTask(this));
                return;
            }
        }
        YksLinkRouter.handleHttpLink(content);
    }
}
