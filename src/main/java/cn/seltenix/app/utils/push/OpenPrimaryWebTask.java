/*
 * Runnable run for a push message: it hands the message to GetuiMsgDispatcher.handleCategorizedMsg
 * with "sysMsg", then opens WebActivity on the INVITERECORD URL using the stored activity as the
 * Intent's context.
 */
package cn.seltenix.app.utils.push;

import android.app.Activity;
import android.content.Intent;

import cn.seltenix.app.act.other.WebActivity;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.utils.ActivityLauncher;

final class OpenPrimaryWebTask implements Runnable {

    final String msgKey, msgTitle;
    final boolean showLocal;
    final Activity activity;

    OpenPrimaryWebTask(String msgKey, String msgTitle, boolean showLocal, Activity activity) {
        this.msgKey = msgKey;
        this.msgTitle = msgTitle;
        this.showLocal = showLocal;
        this.activity = activity;
    }

    @Override
    public void run() {
        GetuiMsgDispatcher.handleCategorizedMsg(msgKey, msgTitle, showLocal, "sysMsg");

        // The dispatcher call has already happened, so a null activity still handles the message
        // and only skips opening the page.
        if (activity == null) return;

        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("url", ReqApi.WebApi.INVITERECORD);
        ActivityLauncher.launch(intent);
    }
}
