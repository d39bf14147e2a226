/*
 * Runnable that refreshes the message center through the dispatcher when run.
 */
package cn.seltenix.app.utils.push;

final class CacheClearTask implements Runnable {
    @Override
    public void run() {
        GetuiMsgDispatcher.refreshMessageCenter();
    }
}
