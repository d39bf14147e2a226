package cn.seltenix.app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cn.seltenix.app.model.user.LetterInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Private letters not read yet, counted on the device per other user: the badge of each row of
 * the letter list.
 */
public class LetterDb {
    private static final String LOG_TAG = "LetterDb";

    static {
        try {
            SQLiteDatabase db = AppDatabaseHelper.getInstance().getWritableDatabase();
            db.execSQL("CREATE TABLE IF NOT EXISTS letter_unread (userID varchar(64) PRIMARY KEY,num int)");
        } catch (Exception e) {
            Log.d(LOG_TAG, "initializer: " + e.getMessage(), e);
        }
    }

    /**
     * Sets each letter's unread number to the count kept for its other user (0 when none is kept).
     * A null list is left alone.
     */
    public static void fillUnreadNums(List<LetterInfo> letters) {
        if (letters == null) {
            return;
        }
        Map<String, Integer> counts = new HashMap<>();
        Cursor cursor = null;
        try {
            cursor = AppDatabaseHelper.getInstance().getReadableDatabase()
                    .rawQuery("select userID,num from letter_unread", null);
            while (cursor.moveToNext()) {
                counts.put(cursor.getString(0), cursor.getInt(1));
            }
        } catch (Exception e) {
            Log.d(LOG_TAG, "fillUnreadNums: " + e.getMessage(), e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        for (LetterInfo letter : letters) {
            Integer num = counts.get(letter.getLinkUserID());
            letter.setUnReadNum(num == null ? 0 : num);
        }
    }

    /**
     * The conversation with the user was opened: no letter of theirs counts as unread any more.
     */
    static void clearUnread(String userId) {
        try {
            AppDatabaseHelper.getInstance().getWritableDatabase()
                    .execSQL("delete from letter_unread where userID=?", new Object[]{userId});
        } catch (Exception e) {
            Log.d(LOG_TAG, "clearUnread: " + e.getMessage(), e);
        }
    }
}
