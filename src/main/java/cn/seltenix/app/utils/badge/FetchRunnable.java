/*
 * Delayed task posted by scheduleRefresh: it starts the permission check, whose listener leads on
 * to the home refresh.
 */
package cn.seltenix.app.utils.badge;

import cn.seltenix.app.utils.callbacks.UserUtils;

final class FetchRunnable implements Runnable {

    @Override
    public void run() {
        UserUtils.checkPermission(new ReloadResultListener(this));
    }
}
