package cn.seltenix.app.fragment.index;

import cn.seltenix.app.utils.ActivityLauncher;

/**
 * Treats text as a URL and hands it to ActivityLauncher.openUrl.
 */
class ShowToastTask implements Runnable {
    final BKIndexFragment fragment;
    final String text;

    ShowToastTask(BKIndexFragment fragment, String text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public void run() {
        ActivityLauncher.openUrl(text);
    }
}
