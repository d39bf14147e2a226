/*
 * Runnable that records a push message under the "sysMsg" category, then passes its content string
 * to the link router for HTTP handling. All values are captured at construction and read only when
 * the task runs.
 */
package cn.seltenix.app.utils.push;

import cn.seltenix.app.utils.YksLinkRouter;

final class DispatchAltTask implements Runnable {

    final String msgId;
    final String msgTitle;
    final boolean report;
    final String content;

    DispatchAltTask(String msgId, String msgTitle, boolean report, String content) {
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
