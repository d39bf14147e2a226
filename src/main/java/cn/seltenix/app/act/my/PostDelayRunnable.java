/*
 * Defers the unread-count refresh. When run, it posts a DelayedRefreshRunnable with a one-second
 * delay.
 */
package cn.seltenix.app.act.my;

import android.os.Handler;

/**
 * 延迟1秒后执行刷新
 */
class PostDelayRunnable implements Runnable {
    final MyMessageCenterActivity owner;

    PostDelayRunnable(MyMessageCenterActivity myMessageCenterActivity) {
        owner = myMessageCenterActivity;
    }

    @Override
    public void run() {
        // A Handler built with no arguments uses the calling thread's Looper, so run must be
        // called on a thread that has one.
        Handler delayHandler = new Handler();
        delayHandler.postDelayed(new DelayedRefreshRunnable(this), 1000L);
    }
}
