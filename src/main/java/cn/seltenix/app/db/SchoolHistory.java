package cn.seltenix.app.db;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * Schools the user has opened, one row per school with the time of the last visit.
 */
public class SchoolHistory {
    private static final String LOG_TAG = "SchoolHistory";

    static {
        try {
            SQLiteDatabase db = AppDatabaseHelper.getInstance().getWritableDatabase();
            db.execSQL("CREATE TABLE IF NOT EXISTS school_history (schoolID integer PRIMARY KEY,schoolName text,"
                    + "logo text,intro text,visittime int)");
        } catch (Exception e) {
            Log.d(LOG_TAG, "initializer: " + e.getMessage(), e);
        }
    }

    /**
     * Records a visit of the school; a school visited before keeps one row with the new details and
     * time. A school without id is not recorded.
     */
    public static boolean save(Long schoolId, String schoolName, String logo, String intro) {
        if (schoolId == null) {
            return false;
        }
        try {
            AppDatabaseHelper.getInstance().getWritableDatabase().execSQL(
                    "INSERT OR REPLACE INTO school_history(schoolID,schoolName,logo,intro,visittime)values(?,?,?,?,?)",
                    new Object[]{schoolId, schoolName, logo, intro, System.currentTimeMillis()});
            return true;
        } catch (Exception e) {
            Log.d(LOG_TAG, "save: " + e.getMessage(), e);
        }
        return false;
    }
}
