/*
 * Last step of the refresh chain, run on the UI thread; its only action is the call to
 * PlaceholderUtils.noOp.
 */
package cn.seltenix.app.utils.badge;

import cn.seltenix.app.utils.PlaceholderUtils;

class RefreshRunnable implements Runnable {

    final RefreshCallback parent;

    RefreshRunnable(RefreshCallback callback) {
        this.parent = callback;
    }

    @Override
    public void run() {
        PlaceholderUtils.noOp();
    }
}
