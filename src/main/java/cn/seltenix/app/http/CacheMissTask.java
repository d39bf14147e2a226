/*
 * Posted by CacheLoadTask when no cache entry is found; it reports false to the owner's callback.
 */
package cn.seltenix.app.http;

class CacheMissTask implements Runnable {
    final CacheLoadTask owner;

    CacheMissTask(CacheLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.callback.onResult(false);
    }
}
