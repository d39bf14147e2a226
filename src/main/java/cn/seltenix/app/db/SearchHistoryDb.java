package cn.seltenix.app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cn.seltenix.app.model.user.HistoryInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Search keywords kept per search type ("all", "info", "groups", "wish_search"...). A keyword is
 * stored once per type: searching it again moves it to the front. Queries list the newest first.
 */
public class SearchHistoryDb {
    private static final String LOG_TAG = "SearchHistoryDb";

    static {
        try {
            SQLiteDatabase db = AppDatabaseHelper.getInstance().getWritableDatabase();
            db.execSQL("CREATE TABLE IF NOT EXISTS search_history (id integer primary key autoincrement,"
                    + "type varchar(50),keyword varchar(200),inserttime int)");
        } catch (Exception e) {
            Log.d(LOG_TAG, "initializer: " + e.getMessage(), e);
        }
    }

    public static synchronized boolean addHistory(String type, String keyword) {
        if (keyword == null || keyword.trim().length() == 0) {
            return false;
        }
        try {
            SQLiteDatabase db = AppDatabaseHelper.getInstance().getWritableDatabase();
            db.execSQL("delete from search_history where type=? and keyword=?", new Object[]{type, keyword});
            db.execSQL("insert into search_history(type,keyword,inserttime)values(?,?,?)",
                    new Object[]{type, keyword, System.currentTimeMillis()});
            return true;
        } catch (Exception e) {
            Log.d(LOG_TAG, "addHistory: " + e.getMessage(), e);
        }
        return false;
    }

    public static List<HistoryInfo> queryHistoryByType(String type) {
        return query("select id,type,keyword,inserttime from search_history where type=? order by id desc",
                new String[]{type});
    }

    /**
     * @param limit the most entries returned, as text ("10")
     */
    public static List<HistoryInfo> queryHistoryWithLimit(String type, String limit) {
        return query("select id,type,keyword,inserttime from search_history where type=? order by id desc limit ?",
                new String[]{type, limit});
    }

    public static boolean deleteHistory(String type, String keyword) {
        return execute("delete from search_history where type=? and keyword=?", new Object[]{type, keyword});
    }

    public static boolean clearHistoryByType(String type) {
        return execute("delete from search_history where type=?", new Object[]{type});
    }

    private static boolean execute(String sql, Object[] args) {
        try {
            AppDatabaseHelper.getInstance().getWritableDatabase().execSQL(sql, args);
            return true;
        } catch (Exception e) {
            Log.d(LOG_TAG, "execute: " + e.getMessage(), e);
        }
        return false;
    }

    /**
     * A failed query gives null; no rows give an empty list.
     */
    private static List<HistoryInfo> query(String sql, String[] args) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = AppDatabaseHelper.getInstance().getReadableDatabase();
            cursor = db.rawQuery(sql, args);
            List<HistoryInfo> list = new ArrayList<HistoryInfo>();
            while (cursor.moveToNext()) {
                HistoryInfo info = new HistoryInfo();
                info.setId(cursor.getLong(0));
                info.setType(cursor.getString(1));
                info.setKeyword(cursor.getString(2));
                info.setInsertTime(cursor.getLong(3));
                list.add(info);
            }
            return list;
        } catch (Exception e) {
            Log.d(LOG_TAG, "query: " + e.getMessage(), e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
