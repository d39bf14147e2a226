package cn.seltenix.app.db;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cn.seltenix.app.model.GetuiMsg;
import cn.seltenix.app.model.info.InfoListItem;
import cn.seltenix.app.utils.JsonUtils;
import cn.seltenix.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * News of subscribed schools announced by push (yks://schoolInfoMsg?schoolID=..&infoID=..): one
 * row per school and article, counted as the school's new-info badge.
 */
public class SchoolInfoMsgDb {
    private static final String LOG_TAG = "SchoolInfoMsgDb";

    static {
        try {
            SQLiteDatabase db = AppDatabaseHelper.getInstance().getWritableDatabase();
            db.execSQL("CREATE TABLE IF NOT EXISTS school_info_msg (id integer primary key autoincrement,"
                    + "schoolID varchar(64),infoID varchar(64),title text,inserttime int,UNIQUE(schoolID,infoID))");
        } catch (Exception e) {
            Log.d(LOG_TAG, "initializer: " + e.getMessage(), e);
        }
    }

    /**
     * Stores the article of the message for its school; a message without schoolID is ignored and
     * the same article is stored once.
     */
    public static boolean saveSchoolInfoMsg(Activity activity, GetuiMsg msg) {
        if (msg == null) {
            return false;
        }
        Map<String, String> params = StringUtils.extractQueryParams(msg.getUrl());
        String schoolId = params == null ? null : params.get("schoolID");
        if (schoolId == null || schoolId.length() == 0) {
            return false;
        }
        try {
            AppDatabaseHelper.getInstance().getWritableDatabase().execSQL(
                    "INSERT OR IGNORE INTO school_info_msg(schoolID,infoID,title,inserttime)values(?,?,?,?)",
                    new Object[]{schoolId, params.get("infoID"), msg.getM(), System.currentTimeMillis()});
            return true;
        } catch (Exception e) {
            Log.d(LOG_TAG, "saveSchoolInfoMsg: " + e.getMessage(), e);
        }
        return false;
    }

    /**
     * The stored articles of the school, newest first; each item carries infoID and infoTitle.
     */
    public static List<InfoListItem> getReadInfoItems(String schoolId) {
        List<InfoListItem> items = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = AppDatabaseHelper.getInstance().getReadableDatabase().rawQuery(
                    "select infoID,title from school_info_msg where schoolID=? order by id desc", new String[]{schoolId});
            while (cursor.moveToNext()) {
                Map<String, Object> item = new HashMap<>();
                item.put("infoID", cursor.getString(0));
                item.put("infoTitle", cursor.getString(1));
                items.add(JsonUtils.fromJson(JsonUtils.toJson(item), InfoListItem.class));
            }
        } catch (Exception e) {
            Log.d(LOG_TAG, "getReadInfoItems: " + e.getMessage(), e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return items;
    }
}
