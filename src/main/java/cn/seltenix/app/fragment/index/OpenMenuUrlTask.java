/*
 * A Runnable whose fragment and url are fixed at construction; each run opens that same url
 * through ActivityLauncher, so it can be posted more than once.
 */
package cn.seltenix.app.fragment.index;

import cn.seltenix.app.utils.ActivityLauncher;

/**
 * Hands url to ActivityLauncher.openUrl.
 */
class OpenMenuUrlTask implements Runnable {
    final BKIndexFragment fragment;
    final String url;

    OpenMenuUrlTask(BKIndexFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public void run() {
        ActivityLauncher.openUrl(url);
    }
}
