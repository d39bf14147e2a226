/*
 * Sends page-keyed cache reads and writes to LocalCacheDao and removals to CacheStore. Reads come
 * back wrapped as CacheEntry, or null when nothing is stored.
 */
package cn.seltenix.app.cache;

import cn.seltenix.app.db.CacheStore;
import cn.seltenix.app.db.LocalCacheDao;

/**
 * Page caches for the older screens, kept in LocalCacheDao's table. A page key alone means type
 * key 0.
 */
public class CacheManager {

    public static CacheEntry get(int pageKey) {
        return CacheEntry.of(LocalCacheDao.loadCache(pageKey, 0));
    }

    public static CacheEntry getCache(int pageKey) {
        return get(pageKey);
    }

    /**
     * Writes under type key 0, the same entry that get reads.
     */
    public static boolean put(int pageKey, String json) {
        return LocalCacheDao.saveCache(pageKey, 0, json);
    }

    public static boolean putCache(int pageKey, int typeKey, String json) {
        return LocalCacheDao.saveCache(pageKey, typeKey, json);
    }

    public static boolean save(int pageKey, int typeKey, String json) {
        return LocalCacheDao.saveCache(pageKey, typeKey, json);
    }

    /**
     * Deletes every type key of the page, not just type key 0.
     */
    public static boolean clear(int pageKey) {
        return CacheStore.clearCache(pageKey);
    }

    public static boolean removeCache(int pageKey) {
        return CacheStore.clearCache(pageKey);
    }
}
