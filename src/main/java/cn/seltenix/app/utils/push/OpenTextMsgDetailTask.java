/*
 * Runnable that records a push message under "sysMsg", then opens the system message detail screen
 * for the stored message. The launch is skipped when no activity was given, but the message is
 * still recorded.
 */
package cn.seltenix.app.utils.push;

import android.app.Activity;
import android.content.Intent;

import cn.seltenix.app.act.other.SysMsgDetailActivity;
import cn.seltenix.app.model.GetuiMsg;
import cn.seltenix.app.utils.ActivityLauncher;

final class OpenTextMsgDetailTask implements Runnable {

    final String msgId;
    final String msgTitle;
    final boolean report;
    final Activity activity;
    final GetuiMsg msg;

    OpenTextMsgDetailTask(String msgId, String msgTitle, boolean report, Activity activity, GetuiMsg msg) {
        this.msgId = msgId;
        this.msgTitle = msgTitle;
        this.report = report;
        this.activity = activity;
        this.msg = msg;
    }

    @Override
    public void run() {
        GetuiMsgDispatcher.handleCategorizedMsg(msgId, msgTitle, report, "sysMsg");
        if (this.activity == null) {
            return;
        }
        Intent intent = new Intent(this.activity, SysMsgDetailActivity.class);
        // The dispatcher converts the raw push message into the form the detail screen reads from
        // the "msgInfo" extra.
        intent.putExtra("msgInfo", GetuiMsgDispatcher.toMsgInfo(msg));
        ActivityLauncher.launch(intent);
    }
}
