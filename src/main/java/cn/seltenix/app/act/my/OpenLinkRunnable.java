package cn.seltenix.app.act.my;

import cn.seltenix.app.utils.YksLinkRouter;

/**
 * Passes the captured url to YksLinkRouter when run.
 */
class OpenLinkRunnable implements Runnable {
    final MyPayActivity activity;

OpenLinkRunnable(MyPayActivity activity, String url) {
    this.activity = activity;
    this.url = url;
}

    final String url;

    @Override
    public void run() {
YksLinkRouter.handleHttpLink(url);
}
}
