/*
 * Closes the newest page-open or H5-open row in yks_app_log_user_action for the page in logParams
 * by stamping the current time as its finish time. If the row already had a finish time, its
 * start-to-finish span is first added to timeLen. A row with an empty finishtime is only stamped.
 * Every failure is swallowed.
 */
package cn.seltenix.app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class FinishOpenLogTask implements Runnable {
    final Object logParams;

    FinishOpenLogTask(Object logParams) {
        this.logParams = logParams;
    }

    @Override
    public void run() {
        long timeLong = System.currentTimeMillis();
        String moduleName = AppEventLogger.getModuleName(logParams);
        String pageName = AppEventLogger.getPageName(logParams);
        SQLiteOpenHelper openHelper = AppDatabaseHelper.getInstance();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = openHelper.getReadableDatabase();
            // The page name is bound for both pageName and url, and order by id desc limit 1 keeps
            // only the newest matching row.
            cursor = db.rawQuery("select id,pageName,timeLen,opentime,starttime,finishtime from yks_app_log_user_action where (eventID = ? or eventID = ?)" +
                    " and moduleName = ? and pageName = ? and url = ? order by id desc limit 1", new String[]{"app_page_open_onclick", "app_web_h5_open_onclick", moduleName, pageName, pageName});
            if (cursor.moveToNext()) {
                Long id = cursor.getLong(0);
                String savePageName = cursor.getString(1);
                String timeLenStr = cursor.getString(2);
                String opentime = cursor.getString(3);
                String starttime = cursor.getString(4);
                String finishtime = cursor.getString(5);
                if (finishtime != null && finishtime.length() > 0) {
                    if (pageName.equals(savePageName)) {
                        long timeLen = 0;
                        if (timeLenStr != null) {
                            if (timeLenStr.length() > 0) {
                                timeLen = Long.parseLong(timeLenStr);
                            }
                        }
                        // A null or empty opentime throws here, which ends in the catch with no
                        // update.
                        long opentimeLong = Long.parseLong(opentime);
                        // The start falls back to opentime when starttime is empty. Example:
                        // timeLen 5000, starttime 1000 and finishtime 4000 give 5000 + 3000 =
                        // 8000.
                        long starttimeLong = opentimeLong;
                        if (starttime != null) {
                            if (starttime.length() > 0) {
                                starttimeLong = Long.parseLong(starttime);
                            }
                        }
                        timeLen += (Long.parseLong(finishtime) - starttimeLong);
                        // Closed and nulled first so the finally block skips it.
                        cursor.close();
                        cursor = null;

                        db.execSQL("update yks_app_log_user_action set timeLen=?,finishtime=? where id=?", new Object[]{(timeLen + ""), timeLong, id});
                        System.out.println("timeLen改变的地方：finishOpenLog方法中" +id);
                    }
                }
                System.out.println("finishOpenLog:" + id);
                // The finishtime='' condition leaves rows stamped above, and NULL finishtimes,
                // untouched.
                openHelper.getWritableDatabase().execSQL("update yks_app_log_user_action set finishtime=? where finishtime='' and id=?",
                        new Object[]{timeLong, id});
            }

        } catch (Exception e) {
            // 日志写入失败时忽略
        } finally {
            if(cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                }
            }
        }
    }
}
