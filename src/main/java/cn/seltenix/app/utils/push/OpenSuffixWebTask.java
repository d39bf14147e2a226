/*
 * Runnable run for a push message: it hands the message to GetuiMsgDispatcher.handleCategorizedMsg
 * with "sysMsg", then opens WebActivity on the DRAWAPPLYDETAIL URL with param appended.
 */
package cn.seltenix.app.utils.push;

import android.app.Activity;
import android.content.Intent;

import cn.seltenix.app.act.other.WebActivity;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.utils.ActivityLauncher;

final class OpenSuffixWebTask implements Runnable {

    final String msgKey, msgTitle;
    final boolean showLocal;
    final Activity activity;
    final String param;

    OpenSuffixWebTask(String msgKey, String msgTitle, boolean showLocal, Activity activity, String param) {
        this.msgKey = msgKey;
        this.msgTitle = msgTitle;
        this.showLocal = showLocal;
        this.activity = activity;
        this.param = param;
    }

    @Override
    public void run() {
        GetuiMsgDispatcher.handleCategorizedMsg(msgKey, msgTitle, showLocal, "sysMsg");

        // The message is handled even when activity is null; only the page launch depends on it.
        if (activity == null) return;

        Intent intent = new Intent(activity, WebActivity.class);
        // Plain concatenation: param "42" yields the DRAWAPPLYDETAIL text followed by 42, and a
        // null param appends the text "null".
        intent.putExtra("url", ReqApi.WebApi.DRAWAPPLYDETAIL + param);
        ActivityLauncher.launch(intent);
    }
}
