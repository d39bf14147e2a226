/*
 * Runnable that passes its stored cache time string to WebCacheUtils.clearWebCacheByTime, so the
 * clearing can be queued on an executor.
 */
package cn.seltenix.app.utils;

final class ClearWebCacheTask implements Runnable {
    final String cacheTime;

    ClearWebCacheTask(String cacheTime) {
        this.cacheTime = cacheTime;
    }

    @Override
    public void run() {
        WebCacheUtils.clearWebCacheByTime(this.cacheTime);
    }
}
