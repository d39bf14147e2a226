/*
 * Runnable whose only step is refreshing the dispatcher's message center.
 */
package cn.seltenix.app.utils.push;

final class CacheResetTask implements Runnable {
    @Override
    public void run() {
        GetuiMsgDispatcher.refreshMessageCenter();
    }
}
