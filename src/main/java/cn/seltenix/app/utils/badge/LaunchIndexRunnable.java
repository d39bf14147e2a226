/*
 * Dialog action that continues the normal launch after the ID-binding prompt. It reuses the stored
 * flags but passes a null runnable, so launchIndexAndFinish falls back to its default refresh.
 */
package cn.seltenix.app.utils.badge;

import cn.seltenix.app.act.BaseActivity;

final class LaunchIndexRunnable implements Runnable {

    final BaseActivity activity;
    final boolean launchIndex;
    final boolean allowSkip;

    LaunchIndexRunnable(BaseActivity activity, boolean launchIndex, boolean allowSkip) {
        this.activity = activity;
        this.launchIndex = launchIndex;
        this.allowSkip = allowSkip;
    }

    @Override
    public void run() {
        IndexLauncher.launchIndexAndFinish(this.activity, this.launchIndex, this.allowSkip, null);
    }
}
