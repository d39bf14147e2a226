/*
 * Runnable run for a push message: when DeviceUtils reports a current context, it hands the
 * message to GetuiMsgDispatcher.handleCategorizedMsg with "sysMsg" and opens WebActivity on the
 * infoPerfect URL.
 */
package cn.seltenix.app.utils.push;

import android.content.Context;
import android.content.Intent;

import cn.seltenix.app.act.other.WebActivity;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DeviceUtils;

final class OpenMessageWebTask implements Runnable {

    final String msgKey, msgTitle;
    final boolean showLocal;

    OpenMessageWebTask(String msgKey, String msgTitle, boolean showLocal) {
        this.msgKey = msgKey;
        this.msgTitle = msgTitle;
        this.showLocal = showLocal;
    }

    @Override
    public void run() {
        Context context = DeviceUtils.getCurrentContext();
        // This check comes before the dispatcher call, so with no current context the message is
        // neither handled nor opened.
        if (context == null) return;

        GetuiMsgDispatcher.handleCategorizedMsg(msgKey, msgTitle, showLocal, "sysMsg");

        // The current context, not a stored activity, builds the Intent.
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", ReqApi.WebApi.infoPerfect);
        ActivityLauncher.launch(intent);
    }
}
