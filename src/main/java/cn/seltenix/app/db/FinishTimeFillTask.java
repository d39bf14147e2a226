/*
 * Gives the newest page-open or H5-open log row a finish time of now when its finishtime is null
 * or blank, and leaves an already closed row as it is.
 */
package cn.seltenix.app.db;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

final class FinishTimeFillTask implements Runnable {
    @Override
    public void run() {
        Cursor cursor= null;
        try {
            AppDatabaseHelper dmHelper = AppDatabaseHelper.getInstance();
            SQLiteDatabase db = dmHelper.getWritableDatabase();
            cursor = db.rawQuery("select id,finishtime from yks_app_log_user_action where eventID = ? or eventID = ?" +
                    "  order by id desc limit 1", new String[] {"app_page_open_onclick", "app_web_h5_open_onclick"});
            if (cursor.moveToNext()) {
                Long id = cursor.getLong(0);
                String finishtime = cursor.getString(1);
                // trim() makes a value of only spaces count as unset too.
                if (finishtime == null || finishtime.trim().length() == 0) {
                    db.execSQL("update yks_app_log_user_action set finishtime=? where id=?", new Object[]{System.currentTimeMillis(), id});
                }
            }

        } catch (SQLException e) {
            // Only SQLException is caught; other runtime exceptions propagate, though the cursor
            // is still closed.
            e.printStackTrace();
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }

    }
}
