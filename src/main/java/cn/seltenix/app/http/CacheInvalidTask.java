/*
 * Posted by CacheLoadTask when the cached entry is stale or a refresh is forced; it reports true
 * to the owner's callback.
 */
package cn.seltenix.app.http;

class CacheInvalidTask implements Runnable {
    final CacheLoadTask owner;

    CacheInvalidTask(CacheLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.callback.onResult(true);
    }
}
