/*
 * Keeps a per-user text log of video exam events in a local SQLite table and turns it back into
 * one readable block of text. The static block creates the table when the class is first loaded,
 * so saveMsg and queryLogs can assume it exists. Both key rows on the id held by the current user
 * model. buildLogText reads through queryLogs, so it only sees entries of whichever user is
 * current at call time.
 */
package cn.seltenix.app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.model.YksUserBaseModel;
import cn.seltenix.app.model.video.VideoExamLogInfo;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DateUtils;
import cn.seltenix.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoExamLogDao {

    static {
        try {
            SQLiteDatabase db = AppDatabaseHelper.getInstance().getWritableDatabase();
            db.execSQL("create table if not exists yks_video_exam_log (id integer primary key autoincrement,userId varchat(16),msg varchar(2000),createtime varchar(24))");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public synchronized static boolean saveMsg(String msg) {
        try {
            Long userId = YksUserBaseModel.getInstance().getUserId();
            // Without a positive user id there is no owner for the row, so nothing is stored; ids
            // such as 0 or -5 are rejected just like null.
            if (userId == null || userId < 1) {
                return false;
            }

            if (StringUtils.isBlank(msg)) {
                return false;
            }

            try {
                SQLiteDatabase db = AppDatabaseHelper.getInstance().getWritableDatabase();
                // The timestamp is taken at insert time; userId, msg and the time bind to the
                // three placeholders in that order.
                db.execSQL("insert into yks_video_exam_log(userId,msg,createtime)values(?,?,?)", new Object[]{userId, msg, DateUtils.currentDateTime()});
                return true;
            } catch (Exception ex) {
                ex.printStackTrace();
                return false;
            }
        } catch (Exception e) {
            // Any failure before the insert, for example from the user model lookup, also yields
            // false instead of propagating.
            return false;
        }
    }

    public static String buildLogText() {
        List<VideoExamLogInfo> videoLogs = null;
        try {
            videoLogs = queryLogs();
            // Null covers a missing app, no valid user or a query error; all of these, and a user
            // with no rows, give the empty string.
            if (videoLogs == null || videoLogs.size() == 0) {
                return "";
            }

            String text = "";
            for (VideoExamLogInfo videoExamLogInfo : videoLogs) {
                if (videoExamLogInfo == null) {
                    continue;
                }

                // Each entry becomes one line, so msg "start" with createtime "t1" adds
                // "start，操作时间：t1;\n"; lines keep the query's descending createtime order.
                text += videoExamLogInfo.getMsg() + "，操作时间：" + videoExamLogInfo.getCreatetime() + ";\n";
            }
            return text;
        } catch (Exception e) {
        }

        return "";
    }

    public static List<VideoExamLogInfo> queryLogs() {
        BaoMingApp app = ActivityLauncher.getApp();
        if (app == null) {
            return null;
        }

        Long userId = YksUserBaseModel.getInstance().getUserId();
        if (userId == null || userId < 1) {
            return null;
        }

        Cursor cursor = null;
        try {
            SQLiteDatabase db = AppDatabaseHelper.getInstance().getWritableDatabase();
            // userId is a Long checked above, so only digits are concatenated; rows come back
            // sorted by the createtime text, descending.
            cursor = db.rawQuery("select msg,createtime from yks_video_exam_log where userID= "+userId+" order by createtime desc",  null);

            List<VideoExamLogInfo> list = new ArrayList<VideoExamLogInfo>();
            String msg = null; // 消息
            String createtime = null; // 创建时间
            while (cursor.moveToNext()) {
                msg = cursor.getString(0);
                createtime = cursor.getString(1);

                VideoExamLogInfo model = new VideoExamLogInfo();
                model.setMsg(msg);
                model.setCreatetime(createtime);
                list.add(model);
            }
            return list;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Runs on both the success return and the error path, so the cursor is closed before
            // the list or null reaches the caller.
            if (cursor != null) {
                cursor.close();
            }
        }
        // Reached only after an exception, so callers get null here rather than an empty list.
        return null;
    }
}
