/*
 * Runnable that records a push message under "sysMsg", then opens the assistant screen with the
 * "type" extra set to "groups". The stored activity serves only as the intent's context.
 */
package cn.seltenix.app.utils.push;

import android.app.Activity;
import android.content.Intent;

import cn.seltenix.app.act.other.AssistantActivity;
import cn.seltenix.app.utils.ActivityLauncher;

final class OpenAssistantTask implements Runnable {

    final String msgId;
    final String msgTitle;
    final boolean report;
    final Activity activity;

    OpenAssistantTask(String msgId, String msgTitle, boolean report, Activity activity) {
        this.msgId = msgId;
        this.msgTitle = msgTitle;
        this.report = report;
        this.activity = activity;
    }

    @Override
    public void run() {
        GetuiMsgDispatcher.handleCategorizedMsg(msgId, msgTitle, report, "sysMsg");
        // The message is recorded even when no activity is available; only the screen launch is
        // skipped.
        if (this.activity == null) {
            return;
        }
        Intent intent = new Intent(activity, AssistantActivity.class);
        intent.putExtra("type", "groups");
        ActivityLauncher.launch(intent);
    }
}
