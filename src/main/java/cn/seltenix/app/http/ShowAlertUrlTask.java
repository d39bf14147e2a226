/*
 * Dialog callback for a response alert that routes the alert's URL through YksLinkRouter.
 */
package cn.seltenix.app.http;

import cn.seltenix.app.utils.YksLinkRouter;

/**
 * 显示 alert 对应的 URL 跳转任务
 */
class ShowAlertUrlTask implements Runnable {

    final ResponseHandler owner;

    final String url;

    ShowAlertUrlTask(ResponseHandler owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void run() {
        // A null URL or one shorter than five characters counts as no link, so nothing is routed.
        if (url != null && url.length() >= 5) {
            YksLinkRouter.handleHttpLink(this.url);
        }
    }
}
