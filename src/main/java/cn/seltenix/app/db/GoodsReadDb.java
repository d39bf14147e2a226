/*
 * Keeps a log table of read sessions. The static block creates the table on first use,
 * saveGoodsReadProgress appends one row per session stamped with the insert time in milliseconds,
 * and getTodayReadTime sums the e-book seconds of rows stamped since local midnight.
 */
package cn.seltenix.app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.Calendar;

/**
 * Reading and listening sessions of bought goods: type "1" an e-book (progress is the page), type
 * "2" a course (progress is the chapter index), with the seconds spent.
 */
public class GoodsReadDb {
    private static final String LOG_TAG = "GoodsReadDb";

    static {
        // Runs once when the class loads. A failure is only logged, so later inserts and queries
        // fail inside their own try blocks and return false or 0.
        try {
            SQLiteDatabase db = AppDatabaseHelper.getInstance().getWritableDatabase();
            db.execSQL("CREATE TABLE IF NOT EXISTS goods_read_log (id integer primary key autoincrement,"
                    + "goodsType varchar(8),goodsId varchar(64),progress varchar(32),readSeconds int,inserttime int)");
        } catch (Exception e) {
            Log.d(LOG_TAG, "initializer: " + e.getMessage(), e);
        }
    }

    /**
     * Stores one finished session.
     *
     * @param seconds the time spent in this session
     */
    public static boolean saveGoodsReadProgress(Context context, String goodsType, String goodsId, String progress,
                                                int seconds) {
        try {
            // Each call appends a new row, even for the same goods, so a day's total is the sum of
            // all its sessions.
            AppDatabaseHelper.getInstance().getWritableDatabase().execSQL(
                    "insert into goods_read_log(goodsType,goodsId,progress,readSeconds,inserttime)values(?,?,?,?,?)",
                    new Object[]{goodsType, goodsId, progress, seconds, System.currentTimeMillis()});
            return true;
        } catch (Exception e) {
            Log.d(LOG_TAG, "saveGoodsReadProgress: " + e.getMessage(), e);
        }
        return false;
    }

    /**
     * @return the seconds spent reading e-books (type "1") since midnight, device time
     */
    public static int getTodayReadTime(Context context) {
        // Clears the time of day to get today's start in milliseconds, the same unit as
        // inserttime. For example, sessions of 300 and 120 seconds stored since then give 420.
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        Cursor cursor = null;
        try {
            cursor = AppDatabaseHelper.getInstance().getReadableDatabase().rawQuery(
                    "select sum(readSeconds) from goods_read_log where goodsType=? and inserttime>=?",
                    new String[]{"1", String.valueOf(midnight.getTimeInMillis())});
            if (cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
        } catch (Exception e) {
            Log.d(LOG_TAG, "getTodayReadTime: " + e.getMessage(), e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Reached when the query fails or yields no row.
        return 0;
    }
}
