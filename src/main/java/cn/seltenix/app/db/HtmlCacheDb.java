/*
 * Keeps fetched HTML in one SQLite table keyed by url. saveHtmlContent writes the row with the
 * current time, getHtmlContent reads it back, and deleteExpiredHtml removes rows by that time. The
 * table is created in the static initializer, which runs on first use of the class before any
 * method body. Each method catches and logs its exceptions and reports failure only through its
 * return value.
 */
package cn.seltenix.app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * Fetched article HTML keyed by its url, so a free article opens again without a request.
 * Entries older than EXPIRE_MS are removed by deleteExpiredHtml.
 */
public class HtmlCacheDb {
    private static final String LOG_TAG = "HtmlCacheDb";
    /**
     * Seven days in milliseconds: 7 × 24 × 60 × 60 × 1000 = 604,800,000. The 7L keeps the product
     * in long arithmetic.
     */
    private static final long EXPIRE_MS = 7L * 24 * 60 * 60 * 1000;

    static {
        try {
            SQLiteDatabase db = AppDatabaseHelper.getInstance().getWritableDatabase();
            db.execSQL("CREATE TABLE IF NOT EXISTS html_cache (url varchar(512) PRIMARY KEY,content text,inserttime int)");
        } catch (Exception e) {
            Log.d(LOG_TAG, "initializer: " + e.getMessage(), e);
        }
    }

    public static boolean saveHtmlContent(String url, String content) {
        if (url == null || content == null) {
            return false;
        }
        try {
            SQLiteDatabase db = AppDatabaseHelper.getInstance().getWritableDatabase();
            // REPLACE on the url primary key overwrites an earlier copy and resets its inserttime,
            // so a page saved again starts a new seven days.
            db.execSQL("REPLACE INTO html_cache(url,content,inserttime)values(?,?,?)",
                    new Object[]{url, content, System.currentTimeMillis()});
            return true;
        } catch (Exception e) {
            Log.d(LOG_TAG, "saveHtmlContent: " + e.getMessage(), e);
        }
        return false;
    }

    /**
     * @return the cached HTML, or null when none is stored
     */
    public static String getHtmlContent(String url) {
        if (url == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            SQLiteDatabase db = AppDatabaseHelper.getInstance().getReadableDatabase();
            cursor = db.rawQuery("select content from html_cache where url=?", new String[]{url});
            if (cursor.moveToNext()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            Log.d(LOG_TAG, "getHtmlContent: " + e.getMessage(), e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    public static boolean deleteExpiredHtml() {
        try {
            SQLiteDatabase db = AppDatabaseHelper.getInstance().getWritableDatabase();
            // A row saved at time t is removed only once the current time passes t + EXPIRE_MS. A
            // row saved exactly EXPIRE_MS ago stays, because the test is strict.
            db.execSQL("delete from html_cache where inserttime<?",
                    new Object[]{System.currentTimeMillis() - EXPIRE_MS});
            return true;
        } catch (Exception e) {
            Log.d(LOG_TAG, "deleteExpiredHtml: " + e.getMessage(), e);
        }
        return false;
    }
}
