/*
 * Runnable that files a push message under "sysMsg" and afterwards hands the stored content to the
 * router's HTTP link handling. Its fields are fixed in the constructor and used only in run.
 */
package cn.seltenix.app.utils.push;

import cn.seltenix.app.utils.YksLinkRouter;

final class DispatchTask implements Runnable {

    final String msgId;
    final String msgTitle;
    final boolean report;
    final String content;

    DispatchTask(String msgId, String msgTitle, boolean report, String content) {
        this.msgId = msgId;
        this.msgTitle = msgTitle;
        this.report = report;
        this.content = content;
    }

    @Override
    public void run() {
        GetuiMsgDispatcher.handleCategorizedMsg(msgId, msgTitle, report, "sysMsg");
        YksLinkRouter.handleHttpLink(content);
    }
}
