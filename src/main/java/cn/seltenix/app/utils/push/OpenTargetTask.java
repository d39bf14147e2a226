/*
 * Runnable run for a push message: it hands the message to GetuiMsgDispatcher.handleCategorizedMsg
 * with "sysMsg", then opens the ONLINEEXAM URL through ActivityLauncher.openUrl without needing a
 * context.
 */
package cn.seltenix.app.utils.push;

import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.utils.ActivityLauncher;

final class OpenTargetTask implements Runnable {

    final String msgKey, msgTitle;
    final boolean showLocal;

    OpenTargetTask(String msgKey, String msgTitle, boolean showLocal) {
        this.msgKey = msgKey;
        this.msgTitle = msgTitle;
        this.showLocal = showLocal;
    }

    @Override
    public void run() {
        GetuiMsgDispatcher.handleCategorizedMsg(msgKey, msgTitle, showLocal, "sysMsg");

        ActivityLauncher.openUrl(ReqApi.ExamApi.ONLINEEXAM);
    }
}
