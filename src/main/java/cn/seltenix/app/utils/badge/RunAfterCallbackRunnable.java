/*
 * Delayed step of launchIndexAndFinish: it runs the popup check and keeps the caller's runnable in
 * next for AfterLoginCallback to post.
 */
package cn.seltenix.app.utils.badge;

import cn.seltenix.app.utils.callbacks.UserUtils;

final class RunAfterCallbackRunnable implements Runnable {

    final Runnable next;

    RunAfterCallbackRunnable(Runnable next) {
        this.next = next;
    }

    @Override
    public void run() {
        UserUtils.checkUserPopup(new AfterLoginCallback(this));
    }
}
