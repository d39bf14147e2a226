/*
 * When run, hands a WebOpenRunnable to YksLinkRouter.requireProfileComplete; that runnable reads
 * this object's activity and url to start WebActivity.
 */
package cn.seltenix.app.act;

import cn.seltenix.app.utils.YksLinkRouter;

class PostWebOpenRunnable implements Runnable {
    final SimpleModeV2Activity activity;
    final String url;

    PostWebOpenRunnable(SimpleModeV2Activity simpleModeV2Activity, String url) {
        this.activity = simpleModeV2Activity;
        this.url = url;
    }

    @Override
    public void run() {
        YksLinkRouter.requireProfileComplete(new WebOpenRunnable(this));
    }
}
