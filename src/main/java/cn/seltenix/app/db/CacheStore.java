package cn.seltenix.app.db;

import android.util.Log;

/**
 * Page caches addressed by page key alone (type key 0), kept in LocalCacheDao's table.
 */
public class CacheStore {

    public static CacheData getCache(int pageKey) {
        return LocalCacheDao.loadCache(pageKey, 0);
    }

    public static CacheData get(int pageKey) {
        return LocalCacheDao.loadCache(pageKey, 0);
    }

    /**
     * Removes every entry of the page, whatever its type key.
     */
    public static boolean clearCache(int pageKey) {
        try {
            AppDatabaseHelper.getInstance().getWritableDatabase()
                    .execSQL("delete from local_cache_data where page=?", new Object[]{pageKey});
            return true;
        } catch (Exception e) {
            Log.d("CacheStore", "clearCache: " + e.getMessage(), e);
        }
        return false;
    }

    public static boolean clear(int pageKey) {
        return clearCache(pageKey);
    }

    public static boolean delete(int pageKey) {
        return clearCache(pageKey);
    }
}
