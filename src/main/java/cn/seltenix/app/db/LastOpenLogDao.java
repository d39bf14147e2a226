/*
 * Keeps a row per user in yks_app_last_open_log holding the last day the app was opened, stored as
 * a yyMMdd integer. markOpenedToday records the current day, and wasOpenedToday only reads it.
 * Both return false at once unless FeatureFlags.isTestRecorderEnabled() is true. A missing user id
 * is stored and looked up as 0.
 */
package cn.seltenix.app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.seltenix.app.core.FeatureFlags;
import cn.seltenix.app.model.YksUserBaseModel;
import cn.seltenix.app.utils.DateUtils;

public class LastOpenLogDao {
    static {
        try {
            SQLiteDatabase db = AppDatabaseHelper.getInstance().getWritableDatabase();
            db.execSQL("CREATE TABLE IF NOT EXISTS yks_app_last_open_log (userID varchar(24),insertTime int)");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * Returns true whether the row was already current, updated or newly inserted, so it does not
	 * distinguish a first open from a repeat. False means the flag is off or a database step
	 * failed. Only the first matching row is examined.
	 */
	public synchronized static boolean markOpenedToday() {
//		先查询本机今天是否已启动过
		if(FeatureFlags.isTestRecorderEnabled()){
		}else{
			return false;
		}
		Long user = YksUserBaseModel.getInstance().getUserId();
		if(user==null){
			user = 0L;
		}
		Cursor cursor = null;
		String nowStr = DateUtils.formatNow("yyMMdd");
		Integer now = 0;
		try {
			now = Integer.parseInt(nowStr);
			SQLiteDatabase db = AppDatabaseHelper.getInstance().getWritableDatabase();
			{

				cursor = db.rawQuery("select insertTime from yks_app_last_open_log where userID=? ", new String[] {user.toString()});
				while (cursor.moveToNext()) {
					int lastTime = cursor.getInt(0);
					if(lastTime == now){//本机今天启动过
						return true;
					}else{//更新本机成功启动时间

						cursor.close();
						db.execSQL("update yks_app_last_open_log set insertTime = ? where userID = ?",
								new String[]{"" + now, user.toString()});
						return true;
					}
				}
				cursor.close();
				// Reached only when the user has no row yet.
				db.execSQL("insert into yks_app_last_open_log(userID,insertTime)values(?,?)",
						new Object[]{user, now});
			}
				return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return false;
	}
	/**
	 * Runs without the lock that markOpenedToday holds. It returns true only when the user's first
	 * row equals today's yyMMdd value, and false when there is no row.
	 */
	public static boolean wasOpenedToday() {
//		先查询本机今天是否已启动过
		if(FeatureFlags.isTestRecorderEnabled()){
		}else{
			return false;
		}
		Long user = YksUserBaseModel.getInstance().getUserId();
		if(user==null){
			user = 0L;
		}
		Cursor cursor = null;
		String nowStr = DateUtils.formatNow("yyMMdd");
		Integer now = 0;
		try {
			now = Integer.parseInt(nowStr);
			SQLiteDatabase db = AppDatabaseHelper.getInstance().getReadableDatabase();
			{

				cursor = db.rawQuery("select insertTime from yks_app_last_open_log where userID=? ", new String[] {user.toString()});
				if (cursor.moveToNext()) {
					int lastTime = cursor.getInt(0);
					if(lastTime == now){//本机今天启动过
						return true;
					}
				}
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return false;
	}



}
