/*
 * Runnable that records a push message under "sysMsg" and then opens the in-app web screen on a
 * feedback address built from the stored url. Nothing is launched when no activity was given,
 * though the message is still recorded.
 */
package cn.seltenix.app.utils.push;

import android.app.Activity;
import android.content.Intent;

import cn.seltenix.app.act.other.WebActivity;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.utils.ActivityLauncher;

final class OpenFeedbackPushTask implements Runnable {

    final String msgId;
    final String msgTitle;
    final boolean report;
    final Activity activity;
    final String url;

    OpenFeedbackPushTask(String msgId, String msgTitle, boolean report, Activity activity, String url) {
        this.msgId = msgId;
        this.msgTitle = msgTitle;
        this.report = report;
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        GetuiMsgDispatcher.handleCategorizedMsg(msgId, msgTitle, report, "sysMsg");
        if (this.activity == null) {
            return;
        }
        Intent intent = new Intent(activity, WebActivity.class);
        // The stored url is substituted into the feedback web address template with String.format,
        // and the result is passed as the "url" extra.
        intent.putExtra("url", String.format(ReqApi.WebApi.FEEDBACKPUSH, this.url));
        ActivityLauncher.launch(intent);
    }
}
