package cn.seltenix.app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cn.seltenix.app.model.GetuiMsg;
import cn.seltenix.app.model.MsgInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Pushed system messages kept on the device, one row per message id. The message centre groups
 * them by the yks:// route they open: each assistant (groups, fans, info, art exam, posts, live,
 * activities) is one summary row with its unread count, every other message a row of its own.
 */
public class LocalMsgDao {
    private static final String LOG_TAG = "LocalMsgDao";

    /** Assistant type (as the message centre shows it) and the route prefix of its messages. */
    private static final Object[][] ASSISTANTS = {
            {1, "yks://groupStatus"},
            {2, "yks://fans"},
            {3, "yks://info?infoID="},
            {4, "yks://artExam"},
            {7, "yks://post?postID="},
            {8, "yks://live"},
            {9, "yks://web?url="},
    };

    static {
        try {
            SQLiteDatabase db = AppDatabaseHelper.getInstance().getWritableDatabase();
            db.execSQL("CREATE TABLE IF NOT EXISTS local_msg (msgID varchar(64) PRIMARY KEY,url varchar(512),"
                    + "code varchar(64),message text,action varchar(64),k varchar(64),v text,createtime int,readed int)");
        } catch (Exception e) {
            Log.d(LOG_TAG, "initializer: " + e.getMessage(), e);
        }
    }

    /**
     * @return true when the message was new and is now stored unread; false when it was stored
     * already or could not be stored
     */
    public static synchronized boolean insertMsg(GetuiMsg msg) {
        if (msg == null || msg.getId() == null) {
            return false;
        }
        long time;
        try {
            time = Long.parseLong(msg.getT());
        } catch (Exception e) {
            time = System.currentTimeMillis();
        }
        try {
            SQLiteDatabase db = AppDatabaseHelper.getInstance().getWritableDatabase();
            android.content.ContentValues values = new android.content.ContentValues();
            values.put("msgID", msg.getId());
            values.put("url", msg.getUrl());
            values.put("code", msg.getC());
            values.put("message", msg.getM());
            values.put("action", msg.getA());
            values.put("k", msg.getK());
            values.put("v", msg.getV());
            values.put("createtime", time);
            values.put("readed", 0);
            return db.insertWithOnConflict("local_msg", null, values, SQLiteDatabase.CONFLICT_IGNORE) != -1;
        } catch (Exception e) {
            Log.d(LOG_TAG, "insertMsg: " + e.getMessage(), e);
        }
        return false;
    }

    public static boolean deleteMsg(String msgId) {
        try {
            AppDatabaseHelper.getInstance().getWritableDatabase()
                    .execSQL("delete from local_msg where msgID=?", new Object[]{msgId});
            return true;
        } catch (Exception e) {
            Log.d(LOG_TAG, "deleteMsg: " + e.getMessage(), e);
        }
        return false;
    }

    /**
     * @return true when an unread message with that id is now read
     */
    public static boolean markRead(String msgId, Context context) {
        if (msgId == null) {
            return false;
        }
        try {
            android.content.ContentValues values = new android.content.ContentValues();
            values.put("readed", 1);
            return AppDatabaseHelper.getInstance().getWritableDatabase()
                    .update("local_msg", values, "msgID=? and readed=0", new String[]{msgId}) > 0;
        } catch (Exception e) {
            Log.d(LOG_TAG, "markRead: " + e.getMessage(), e);
        }
        return false;
    }

    /**
     * @return 1 when no message of the list is unread, otherwise 0
     */
    public static Integer allRead(List<MsgInfo> list) {
        if (list != null) {
            for (MsgInfo info : list) {
                if (info != null && info.getReaded() != null && info.getReaded() == 0) {
                    return 0;
                }
            }
        }
        return 1;
    }

    /** Every stored message, newest first (the system messages list). */
    public static List<MsgInfo> getMsgList() {
        return query("select * from local_msg order by createtime desc", null);
    }

    public static List<MsgInfo> queryGroupStatusMsgs() {
        return queryByRoute("yks://groupStatus");
    }

    public static List<MsgInfo> queryFansMsgs() {
        return queryByRoute("yks://fans");
    }

    public static List<MsgInfo> queryInfoMsgs() {
        return queryByRoute("yks://info?infoID=");
    }

    public static List<MsgInfo> queryArtExamMsgs() {
        return queryByRoute("yks://artExam");
    }

    public static List<MsgInfo> queryPostMsgs() {
        return queryByRoute("yks://post?postID=");
    }

    public static List<MsgInfo> queryLiveMsgs() {
        return queryByRoute("yks://live");
    }

    public static List<MsgInfo> queryWebMsgs() {
        return queryByRoute("yks://web?url=");
    }

    public static List<MsgInfo> queryUnreadIdentifyMsgs() {
        return query("select * from local_msg where url like ? and readed=0 order by createtime desc",
                new String[]{"yks://identify%"});
    }

    /**
     * The message centre list, newest first: one summary row (type 1..9) per assistant that has
     * messages, with its unread count and latest text, and every other message as a row of type 0.
     */
    public static List<MsgInfo> buildSummaryList() {
        List<MsgInfo> all = query("select * from local_msg order by createtime desc", null);
        if (all == null) {
            return null;
        }
        List<MsgInfo> rows = new ArrayList<>();
        MsgInfo[] summaries = new MsgInfo[ASSISTANTS.length];
        for (MsgInfo msg : all) {
            int assistant = assistantOf(msg.getUrl());
            if (assistant < 0) {
                rows.add(msg);
                continue;
            }
            MsgInfo summary = summaries[assistant];
            if (summary == null) {
                // The first message met is the newest one of this assistant.
                summary = new MsgInfo();
                summary.setType((Integer) ASSISTANTS[assistant][0]);
                summary.setUnReadNum(0);
                summary.setMessage(msg.getMessage());
                summary.setCreatetime(msg.getCreatetime());
                summaries[assistant] = summary;
                rows.add(summary);
            }
            if (msg.getReaded() != null && msg.getReaded() == 0) {
                summary.setUnReadNum(summary.getUnReadNum() + 1);
            }
        }
        return rows;
    }

    private static int assistantOf(String url) {
        if (url == null) {
            return -1;
        }
        for (int i = 0; i < ASSISTANTS.length; i++) {
            if (url.startsWith((String) ASSISTANTS[i][1])) {
                return i;
            }
        }
        return -1;
    }

    private static List<MsgInfo> queryByRoute(String prefix) {
        return query("select * from local_msg where url like ? order by createtime desc", new String[]{prefix + "%"});
    }

    /**
     * Single messages (type 0). A failed query gives null; no rows give an empty list.
     */
    private static List<MsgInfo> query(String sql, String[] args) {
        Cursor cursor = null;
        try {
            cursor = AppDatabaseHelper.getInstance().getReadableDatabase().rawQuery(sql, args);
            List<MsgInfo> list = new ArrayList<>();
            while (cursor.moveToNext()) {
                MsgInfo info = new MsgInfo();
                info.setType(0);
                info.setMsgID(cursor.getString(cursor.getColumnIndex("msgID")));
                info.setUrl(cursor.getString(cursor.getColumnIndex("url")));
                info.setCode(cursor.getString(cursor.getColumnIndex("code")));
                info.setMessage(cursor.getString(cursor.getColumnIndex("message")));
                info.setAction(cursor.getString(cursor.getColumnIndex("action")));
                info.setK(cursor.getString(cursor.getColumnIndex("k")));
                info.setValue(cursor.getString(cursor.getColumnIndex("v")));
                info.setCreatetime(String.valueOf(cursor.getLong(cursor.getColumnIndex("createtime"))));
                info.setReaded(cursor.getInt(cursor.getColumnIndex("readed")));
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
