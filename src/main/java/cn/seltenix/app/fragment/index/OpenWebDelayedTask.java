/*
 * Runnable that gates a web page open behind a profile check. It passes an OpenWebTask to
 * requireProfileComplete, and that task later reads this object's activity, url and fragment to
 * launch WebActivity.
 */
package cn.seltenix.app.fragment.index;

import android.app.Activity;

import cn.seltenix.app.utils.YksLinkRouter;

class OpenWebDelayedTask implements Runnable {
    final BKIndexFragment fragment;
    final Activity activity;
    final String url;

    OpenWebDelayedTask(BKIndexFragment fragment, Activity activity, String url) {
        this.fragment = fragment;
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        // requireProfileComplete decides whether OpenWebTask runs.
        YksLinkRouter.requireProfileComplete(new OpenWebTask(this));
    }
}
