/*
 * Click handler for the view button of the push message dialog, which routes the message URL
 * through YksLinkRouter.handleHttpLink.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.utils.YksLinkRouter;

class OpenPushUrlAction implements Runnable {
    final PushMsgCallback callback;
    final String url;
    OpenPushUrlAction(PushMsgCallback callback, String url) {
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void run() {
        YksLinkRouter.handleHttpLink(this.url);
    }
}
