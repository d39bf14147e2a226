/*
 * Routes a URL attached to a generic error dialog to YksLinkRouter.handleHttpLink.
 */
package cn.seltenix.app.http;

import cn.seltenix.app.utils.YksLinkRouter;

final class ShowUrlTask implements Runnable {
    final String url;

    ShowUrlTask(String url) {
        this.url = url;
    }

    @Override
    public void run() {
        // null and strings shorter than five characters are ignored; exactly five characters
        // passes.
        if (url != null && url.length() >= 5) {
            YksLinkRouter.handleHttpLink(this.url);
        }
    }
}
