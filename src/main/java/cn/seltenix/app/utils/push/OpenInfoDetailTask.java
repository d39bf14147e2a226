/*
 * Runnable that records a push message under "sysMsg" and opens the info detail screen with the
 * stored id in the "infoID" extra, using the current context rather than a stored activity.
 */
package cn.seltenix.app.utils.push;

import android.content.Context;
import android.content.Intent;

import cn.seltenix.app.act.info.InfoDetailActivity;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DeviceUtils;

final class OpenInfoDetailTask implements Runnable {

    final String msgId;
    final String msgTitle;
    final boolean report;
    final String infoId;

    OpenInfoDetailTask(String msgId, String msgTitle, boolean report, String infoId) {
        this.msgId = msgId;
        this.msgTitle = msgTitle;
        this.report = report;
        this.infoId = infoId;
    }

    @Override
    public void run() {
        Context ctx = DeviceUtils.getCurrentContext();
        // The context check comes first, so with no current context the message is not recorded
        // either.
        if (ctx == null) {
            return;
        }
        GetuiMsgDispatcher.handleCategorizedMsg(msgId, msgTitle, report, "sysMsg");
        Intent intent = new Intent(ctx, InfoDetailActivity.class);
        intent.putExtra("infoID", infoId);
        ActivityLauncher.launch(intent);
    }
}
