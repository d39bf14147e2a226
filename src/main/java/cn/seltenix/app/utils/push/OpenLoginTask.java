/*
 * Runnable that acknowledges a push message and opens the login screen with the "toIndex" flag set
 * to true, using the current context.
 */
package cn.seltenix.app.utils.push;

import android.content.Context;
import android.content.Intent;

import cn.seltenix.app.act.user.LoginActivity;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DeviceUtils;

final class OpenLoginTask implements Runnable {

    final String msgId;
    final String msgTitle;

    OpenLoginTask(String msgId, String msgTitle) {
        this.msgId = msgId;
        this.msgTitle = msgTitle;
    }

    @Override
    public void run() {
        Context ctx = DeviceUtils.getCurrentContext();
        if (ctx == null) {
            return;
        }
        // This path acknowledges through reportMsgAck rather than the categorized handler, and
        // only after a context is found.
        GetuiMsgDispatcher.reportMsgAck(msgId, msgTitle);
        Intent intent = new Intent(ctx, LoginActivity.class);
        intent.putExtra("toIndex", true);
        ActivityLauncher.launch(intent);
    }
}
