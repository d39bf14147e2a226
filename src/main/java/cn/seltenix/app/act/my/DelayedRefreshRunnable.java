/*
 * PostDelayRunnable posts this with a one-second delay; when it runs, it refreshes the unread
 * message count on that runnable's owner activity.
 */
package cn.seltenix.app.act.my;

/**
 * 延迟结束后刷新
 */
class DelayedRefreshRunnable implements Runnable {
    final PostDelayRunnable outer;

    DelayedRefreshRunnable(PostDelayRunnable outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.owner.refreshUnreadMsgCount();
    }
}
