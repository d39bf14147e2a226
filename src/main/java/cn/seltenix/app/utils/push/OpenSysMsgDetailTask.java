/*
 * Runnable run for a push message: when DeviceUtils reports a current context, it hands the
 * message to GetuiMsgDispatcher.handleCategorizedMsg with "sysMsg" and opens SysMsgDetailActivity
 * showing the stored GetuiMsg.
 */
package cn.seltenix.app.utils.push;

import android.content.Context;
import android.content.Intent;

import cn.seltenix.app.act.other.SysMsgDetailActivity;
import cn.seltenix.app.model.GetuiMsg;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DeviceUtils;

final class OpenSysMsgDetailTask implements Runnable {

    final String msgKey, msgTitle;
    final boolean showLocal;
    final GetuiMsg message;

    OpenSysMsgDetailTask(String msgKey, String msgTitle, boolean showLocal, GetuiMsg msg) {
        this.msgKey = msgKey;
        this.msgTitle = msgTitle;
        this.showLocal = showLocal;
        message = msg;
    }

    @Override
    public void run() {
        Context context = DeviceUtils.getCurrentContext();
        // This check precedes the dispatcher call, so with no current context the message is
        // neither handled nor shown.
        if (context == null) return;

        GetuiMsgDispatcher.handleCategorizedMsg(msgKey, msgTitle, showLocal, "sysMsg");

        Intent intent = new Intent(context, SysMsgDetailActivity.class);
        // The GetuiMsg is converted with GetuiMsgDispatcher.toMsgInfo before being put under the
        // "msgInfo" extra, so the screen receives the converted form.
        intent.putExtra("msgInfo", GetuiMsgDispatcher.toMsgInfo(message));
        ActivityLauncher.launch(intent);
    }
}
