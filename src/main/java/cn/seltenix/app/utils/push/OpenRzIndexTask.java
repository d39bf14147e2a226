/*
 * Runnable run for a push message: when DeviceUtils reports a current context, it hands the
 * message to GetuiMsgDispatcher.handleCategorizedMsg with "sysMsg" and launches RzIndexActivity.
 */
package cn.seltenix.app.utils.push;

import android.content.Context;
import android.content.Intent;

import cn.seltenix.app.act.verify.RzIndexActivity;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DeviceUtils;

final class OpenRzIndexTask implements Runnable {

    final String msgKey, msgTitle;
    final boolean showLocal;

    OpenRzIndexTask(String msgKey, String msgTitle, boolean showLocal) {
        this.msgKey = msgKey;
        this.msgTitle = msgTitle;
        this.showLocal = showLocal;
    }

    @Override
    public void run() {
        Context context = DeviceUtils.getCurrentContext();
        // Checked before the dispatcher call, so without a current context nothing happens at all.
        if (context == null) return;

        GetuiMsgDispatcher.handleCategorizedMsg(msgKey, msgTitle, showLocal, "sysMsg");

        ActivityLauncher.launch(new Intent(context, RzIndexActivity.class));
    }
}
