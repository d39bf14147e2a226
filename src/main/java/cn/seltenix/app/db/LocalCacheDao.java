/*
 * Caches page data as JSON text in local_cache_data, one row per page and type pair, through the
 * shared AppDatabaseHelper. saveCache overwrites or inserts a row, and loadCache returns it with
 * an expiry verdict. The clear methods delete either rows written by older app versions or every
 * row.
 */
package cn.seltenix.app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.seltenix.app.core.UrlEnvironment;
import cn.seltenix.app.utils.DeviceUtils;

public class LocalCacheDao {
    // Local SQLite cache of page data
    public synchronized static boolean saveCache(int pageKey, int typeKey, String json) {
        // Null or empty json is rejected without touching the database.
        if (json == null || json.length() == 0) {
            return false;
        }
        Cursor cursor = null;
        try {
            long now = System.currentTimeMillis();
            SQLiteDatabase db = AppDatabaseHelper.getInstance().getWritableDatabase();
            cursor = db.rawQuery("select id from local_cache_data where page=? and type=?",
                    new String[]{String.valueOf(pageKey), String.valueOf(typeKey)});
            // An existing row gets a fresh inserttime and data but keeps its appver, so
            // clearOldCache judges it by the version that first inserted it. An id of 0 or less
            // falls through to a new insert.
            if (cursor.moveToNext()) {
                int id = cursor.getInt(0);
                cursor.close();
                if (id > 0) {
                    db.execSQL("update local_cache_data set inserttime=?,data=? where id=?",
                            new Object[]{now, json, id});
                    return true;
                }
            }
            cursor.close();
            // New rows are stamped with the current app version code, and loadTime is left unset.
            int version = DeviceUtils.getAppVersionCode();
            db.execSQL("insert into local_cache_data(page,type,inserttime,data,appver)values(?,?,?,?,?)",
                    new Object[]{pageKey, typeKey, now, json, version});
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Removes rows whose appver is below the current version code, for example rows stamped 41
     * once the app reports 42.
     */
    public static boolean clearOldCache() {
        try {
            int version = DeviceUtils.getAppVersionCode();
            SQLiteOpenHelper helper = AppDatabaseHelper.getInstance();
            if (helper == null) {
                return false;
            }
            SQLiteDatabase db = helper.getWritableDatabase();
            db.execSQL("delete from local_cache_data where appver<? ", new Object[]{version});
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static CacheData loadCache(int pageKey, int typeKey) {
        // The default expiry is 5 * 60 * 1000 = 300000 ms, which is five minutes.
        return loadCache(pageKey, typeKey, 5 * 60 * 1000);
    }

    /**
     * Returns null unless UrlEnvironment.isStrictMode() is true. It also returns null when no row
     * exists, when the trimmed text is under two characters, or when reading fails. A negative
     * expireMs never marks data stale. Otherwise data is marked invalid once its age reaches
     * expireMs, yet it is still returned. Example: with 300000, data inserted 200000 ms ago is
     * valid and data inserted 300000 ms ago is invalid.
     */
    public static CacheData loadCache(int pageKey, int typeKey, long expireMs) {
        if (!UrlEnvironment.isStrictMode()) {
            return null;
        }
        Cursor cursor = null;
        try {
            SQLiteDatabase db = AppDatabaseHelper.getInstance().getReadableDatabase();
            cursor = db.rawQuery("select inserttime,data,loadTime from local_cache_data where page=? and type=? ",
                    new String[]{String.valueOf(pageKey), String.valueOf(typeKey)});
            // Only the first matching row is used.
            while (cursor.moveToNext()) {
                CacheData data = new CacheData();
                String text = cursor.getString(1);
                if (text == null || text.trim().length() < 2) {
                    return null;
                }
                data.setData(text);
                if (expireMs < 0) {
                    data.setInvalid(false);
                    return data;
                }
                long insertTime = cursor.getLong(0);
                if (System.currentTimeMillis() - insertTime < expireMs) {
                    data.setInvalid(false);
                } else {
                    data.setInvalid(true);
                }
                return data;
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Deletes every cached row regardless of version. Errors are printed and reported as false.
     */
    public static boolean clearCache() {
        try {
            SQLiteDatabase db = AppDatabaseHelper.getInstance().getWritableDatabase();
            db.execSQL("delete from local_cache_data ", new Object[]{});
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
