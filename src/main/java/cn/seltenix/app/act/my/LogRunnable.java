package cn.seltenix.app.act.my;

import cn.seltenix.app.utils.YksLinkRouter;

/**
 * Passes the captured url to YksLinkRouter when run. It does no logging itself.
 */
class LogRunnable implements Runnable {
    final MyPayActivity activity;

LogRunnable(MyPayActivity activity, String url) {
    this.activity = activity;
    this.url = url;
}

    final String url;

    @Override
    public void run() {
YksLinkRouter.handleHttpLink(url);
}
}
