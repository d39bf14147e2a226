/*
 * A thin static entry to the page cache: both getters and both writers make the same LocalCacheDao
 * calls, using type key 0 when only a page key is given.
 */
package cn.seltenix.app.db;

/**
 * Page caches by page and type key; every call goes to LocalCacheDao.
 */
public class CacheManager {

    public static CacheData getCache(int pageKey) {
        return LocalCacheDao.loadCache(pageKey, 0);
    }

    public static CacheData getCache(int pageKey, int typeKey) {
        return LocalCacheDao.loadCache(pageKey, typeKey);
    }

    public static boolean saveCache(int pageKey, int typeKey, String json) {
        return LocalCacheDao.saveCache(pageKey, typeKey, json);
    }

    public static boolean setCache(int pageKey, int typeKey, String json) {
        return LocalCacheDao.saveCache(pageKey, typeKey, json);
    }

    /**
     * Clears through LocalCacheDao, not through CacheStore's per-page delete.
     */
    public static boolean clear() {
        return LocalCacheDao.clearCache();
    }
}
