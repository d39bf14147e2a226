/*
 * Records user actions and page opens into the yks_app_log_user_action table and hands stored rows
 * out for upload. The public entry points wrap work in task objects run by BackgroundExecutor.
 * insertEventLog, queryUnuploadedLogs and deleteLogs do their database work under the
 * AppEventLogger class lock, which the synchronized static methods also use. A page-open insert
 * first closes the newest open row by folding its elapsed time into timeLen. queryUnuploadedLogs
 * stamps lastUploadTime, which arms the periodic flush that each later insert checks.
 */
package cn.seltenix.app.db;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.seltenix.app.ActivityStackManager;
import cn.seltenix.app.ManagedActivity;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.IndexActivity;
import cn.seltenix.app.act.other.WebActivity;
import cn.seltenix.app.core.BackgroundExecutor;
import cn.seltenix.app.core.FeatureFlags;
import cn.seltenix.app.core.YksSysKeyValues;
import cn.seltenix.app.http.AppSession;
import cn.seltenix.app.model.YksUserBaseModel;
import cn.seltenix.app.model.db.AppEventDataInfo;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.JsonUtils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppEventLogger {

    /**
     * Millisecond time of the last upload query or flush. The value 0 means none has happened yet,
     * which keeps uploadLogIfDue idle.
     */
    private static long lastUploadTime = 0;

    static {
        // Runs on class load. A failure is only printed, so the class still loads, and later
        // inserts then fail inside their own catch blocks.
        try {
            SQLiteDatabase db = AppDatabaseHelper.getInstance().getWritableDatabase();
            db.execSQL("CREATE TABLE IF NOT EXISTS yks_app_log_user_action (id integer primary key autoincrement,uuid varchar(64),opSeq int,eventID varchar(80),moduleName varchar(64),pageName varchar(64),url varchar(256),preUrl varchar(512),params varchar(256),preParams varchar(256),timeLen int,opentime char(14),starttime char(14),finishtime char(14),userID varchar(16))");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queues a FlushLogTask once more than logUploadDuration seconds have passed since
     * lastUploadTime. It resets the timer first, so inserts made under the lock queue at most one
     * task per period. A duration of 0 disables flushing. Example: with a duration of 300 and a
     * last upload 301000 ms ago, 301000 > 300000, so a flush is queued.
     */
    private static void uploadLogIfDue() {
        if (lastUploadTime < 1) {
            return;
        }
        long time = YksSysKeyValues.logUploadDuration();
        if (time == 0) {
            return;
        }
        if (System.currentTimeMillis() - lastUploadTime > time * 1000) {
            lastUploadTime = System.currentTimeMillis();
            BackgroundExecutor.execute(new FlushLogTask());
        }
    }

    /**
     * Takes the activity's package-relative class name, keeps the part before the last dot, then
     * drops its first four characters. Example: "act.other.WebActivity" gives "act.other", then
     * "other". "act.IndexActivity" gives "act", which is too short to trim and is mapped to "app".
     * A null page gives "".
     */
    static String getModuleName(Object page) {
        if (page == null) {
            return "";
        }
        String className = page instanceof Activity ? ((Activity) page).getLocalClassName() : page.getClass().toString();
        int index = className.lastIndexOf(".");
        if (index != -1) {
            className = className.substring(0, index);
        }
        if (className.length() > 4) {
            className = className.substring(4);
        }
        if (className.length() != 0 && !"act".equals(className)) {
            return className;
        }
        return "app";
    }

    /**
     * Keeps the simple name after the last dot and strips a trailing "Activity". For example,
     * "act.other.WebActivity" becomes "Web", the value later swapped for the page's real url. A
     * null page gives "".
     */
    static String getPageName(Object page) {
        if (page == null) {
            return "";
        }
        String className = page instanceof Activity ? ((Activity) page).getLocalClassName() : page.getClass().toString();
        int index = className.lastIndexOf(".");
        if (index != -1) {
            className = className.substring(index + 1);
        }
        if (className.endsWith("Activity")) {
            return className.substring(0, className.length() - 8);
        }
        return className;
    }

    /**
     * Only queues a PageOpenLogTask on BackgroundExecutor and returns.
     */
    public static void flushLogs() {
        BackgroundExecutor.execute(new PageOpenLogTask());
    }

    public static void logEvent(String eventId, Map<String, String> params) {
        MapEventLogTask task = new MapEventLogTask(eventId, params);
        BackgroundExecutor.execute(task);
    }

    /**
     * Writes one row and returns false only when the flag is off, eventId is null or there is no
     * current context. When onlyOpenLog is true, the row is a page open: it closes the previous
     * open row and takes url and params from the current and previous activities. Otherwise the
     * row logs an event with the given params and preUrl. attachPageName lets an IndexActivity
     * report its current fragment's page name.
     */
    static boolean insertEventLog(boolean onlyOpenLog, String eventId, String url, String preUrl, Map<String, String> params, boolean attachPageName) {
        // The class lock keeps the close-then-insert pair from interleaving with another insert, a
        // query or a delete.
        synchronized (AppEventLogger.class) {
            if (FeatureFlags.isExperimentalUi()) {
            } else {
                return false;
            }
            if (eventId == null) {
                return false;
            }
            String preParamsStr = "";
            String paramsStr = "";
            Long userId = YksUserBaseModel.getInstance().getUserId();
            String uid = userId == null ? "" : userId.toString();
            AppSession session = AppSession.getInstance();
            Context context = DeviceUtils.getCurrentContext();
            if (context == null) {
                return false;
            }
            String moduleName = getModuleName(context);
            // uuid groups rows by the session start time. opSeq consumes the session's next
            // sequence number on every call that gets this far, even if the insert later fails.
            String uuid = session.getStartTime();
            String opSeq = "" + session.nextMessageSeq();
            String pageName = getPageName(context);
            String preUrlName = "";
            // Page opens inside a WebActivity are stored under a separate event id.
            if (context instanceof WebActivity && "app_page_open_onclick".equals(eventId)) {
                eventId = "app_web_h5_open_onclick";
            }
            {
                if (onlyOpenLog) {
                    ManagedActivity previousAct = ActivityStackManager.getInstance().getPrevious();
                    // With no url, the current activity is the opened page. url becomes its page
                    // name, preUrl becomes the previous activity's page name, and each activity's
                    // page params are stored as JSON.
                    if (url == null || url.length() == 0) {
                        preUrlName = getPageName(previousAct);
                        url = pageName;

                        {
                            Map<String, Object> responseMap = null;
                            if (context instanceof BaseActivity) {
                                responseMap = ((BaseActivity) context).getPageParams();

                                if (responseMap != null) {
                                    paramsStr = JsonUtils.toJson(responseMap);
                                }
                            }
                            if (previousAct instanceof BaseActivity) {
                                responseMap = ((BaseActivity) previousAct).getPageParams();

                                if (responseMap != null) {
                                    preParamsStr = JsonUtils.toJson(responseMap);
                                }
                            }
                        }
                    } else {
                        // A given url is split at the first "?". The path is stored as url, and
                        // the query, minus any "ticket" key, is stored as JSON params. Example:
                        // "shop/list?id=7&ticket=x" stores url "shop/list" with params holding
                        // only id=7.
                        int index = url.indexOf("?");
                        if (index != -1) {
                            String query = url.substring(index + 1);
                            Map<String, String> queryParams = parseQueryString(query);
                            url = url.substring(0, index);
                            if (queryParams != null && queryParams.size() > 0) {
                                queryParams.remove("ticket");
                                paramsStr = JsonUtils.toJson(queryParams);
                            }
                        }
                        // An empty preUrl falls back to the previous activity's page name. Its
                        // query, if any, is split off the same way into preParams.
                        preUrlName = preUrl == null || preUrl.length() == 0 ? getPageName(previousAct) : preUrl;
                        index = preUrlName.indexOf("?");
                        if (index != -1) {
                            String query = preUrlName.substring(index + 1);
                            preUrlName = preUrlName.substring(0, index);
                            Map<String, String> queryParams = parseQueryString(query);
                            if (queryParams != null && queryParams.size() > 0) {
                                queryParams.remove("ticket");
                                preParamsStr = JsonUtils.toJson(queryParams);
                            }
                        }
                    }
                } else {
                    // getCurrentFragment() is used without a null check, so a fragment must exist
                    // whenever attachPageName is true for an IndexActivity.
                    if (attachPageName && context instanceof IndexActivity) {
                        pageName = ((IndexActivity) context).getCurrentFragment().getPageName();
                    }
                    preUrlName = preUrl;
                    if (params != null && params.size() > 0) {
                        // If the only key is "args", its raw value is stored. Otherwise the
                        // whole map is stored as JSON.
                        if (params.size() == 1) {
                            paramsStr = params.get("args");
                        }
                        if (paramsStr == null || params.size() != 1) {
                            paramsStr = JsonUtils.toJson(params);
                        }
                    }
                    // For events, url holds the page name, and preUrl is stored exactly as passed,
                    // possibly null.
                    url = pageName;
                }
            }
            Cursor cursor = null;
            try {
                long now = System.currentTimeMillis();
                SQLiteDatabase db = AppDatabaseHelper.getInstance().getWritableDatabase();


                if (onlyOpenLog) {//查询最近的相关的一条时
                    // Reads only the newest row of either page-open event id, whatever page it
                    // belongs to.
                    cursor = db.rawQuery("select id,eventID,pageName,url,timeLen,opentime,starttime,finishtime from yks_app_log_user_action where eventID = ? or eventID = ?  order by id desc limit 1", new String[]{"app_page_open_onclick", "app_web_h5_open_onclick"});
                    while (cursor.moveToNext()) {
                        int idx = 0;

                        int count = cursor.getCount();
                        Long lastId = cursor.getLong(idx++);//	id
                        String lastEventId = cursor.getString(idx++);//	eventId
                        String lastPageName = cursor.getString(idx++);
                        String lastUrl = cursor.getString(idx++);//	url
                        String lastLen = cursor.getString(idx++);//	LENTime
                        String lastOpenTime = cursor.getString(idx++);//	openTime
                        String lastStartTime = cursor.getString(idx++);//	startTime
                        String lastFinishTime = cursor.getString(idx++);//	finishTime
                        System.out.println("查询到最近的相关的一条时：条数--" + count + ";" + lastId + ";" + lastEventId + ";" + lastUrl + ";" + lastLen + ";" + lastOpenTime + ";" + lastStartTime + ";" + lastFinishTime);

                        // A row without a finishtime is treated as ending now. Example: starttime
                        // 1000, timeLen 500 and now 4000 store a timeLen of 500 + 3000 = 3500.
                        if (lastFinishTime == null || lastFinishTime.trim().length() == 0) {
                            lastFinishTime = now + "";
                        }
                        if (lastFinishTime != null && lastFinishTime.length() > 0) {
                            long LENTime = 0;
                            if (lastLen != null && lastLen.length() > 0) {
                                LENTime = Long.parseLong(lastLen);
                            }
                            // starttime takes precedence over opentime when present. A non-numeric
                            // value throws into the catch below, so the new row is then not
                            // inserted either.
                            long startTime = Long.parseLong(lastOpenTime);
                            if (lastStartTime != null && lastStartTime.length() > 0) {
                                startTime = Long.parseLong(lastStartTime);
                            }
                            long finishTime = Long.parseLong(lastFinishTime);
                            long lenTime = finishTime - startTime;
                            LENTime += lenTime;

                            // finishtime is cleared once its span is folded into timeLen.
                            // queryUnuploadedLogs adds finishtime minus opentime only when
                            // finishtime is non-empty, so this span is not counted twice.
                            db.execSQL("update yks_app_log_user_action set timeLen = ? , finishtime = ? where id = ?",
                                    new String[]{LENTime + "", "", lastId + ""});

                            System.out.println("timeLen改变的地方：insertEventLog方法中" + lastId);
                        }

                    }
                }
                if (paramsStr != null && paramsStr.length() > 0) {
                    // Decodes percent escapes in the JSON text. URLDecoder also turns '+' into a
                    // space and throws on a malformed '%' sequence, which skips the insert through
                    // the catch.
                    paramsStr = URLDecoder.decode(paramsStr, "UTF-8");
                }
                if (preParamsStr != null && preParamsStr.length() > 0) {
                    preParamsStr = URLDecoder.decode(preParamsStr, "UTF-8");
                }

                // For web pages, log the real page url instead of the page name
                if ("Web".equals(url) && context instanceof BaseActivity) {
                    // The page params' url entry replaces the page name only when present;
                    // otherwise "Web" is kept.
                    Object pageUrl = ((BaseActivity) context).getPageParams().get("url");
                    if (pageUrl != null) {
                        url = pageUrl.toString();
                    }
                }
                // Applies the same substitution to the previous page, using ActivityStackManager's
                // previous activity.
                if ("Web".equals(preUrlName)) {
                    ManagedActivity previousAct = ActivityStackManager.getInstance().getPrevious();
                    if (previousAct instanceof BaseActivity) {
                        Object pageUrl = ((BaseActivity) previousAct).getPageParams().get("url");
                        if (pageUrl != null) {
                            preUrlName = pageUrl.toString();
                        }
                    }
                }
                // New rows start open: timeLen is 0, opentime and starttime are both now, and
                // finishtime is empty until a later page-open insert closes the newest open row.
                db.execSQL("insert into yks_app_log_user_action(uuid,opSeq,eventID,moduleName,pageName,url,preUrl,params,preParams,timeLen,opentime,starttime,finishtime,userID)values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                        new String[]{uuid, opSeq, eventId, moduleName, pageName, url, preUrlName, paramsStr, preParamsStr, 0 + "", now + "", now + "", "", uid});
                // Each insert that reaches this point gives the periodic flush a chance to run.
                uploadLogIfDue();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (cursor != null) {
                        cursor.close();
                    }
                } catch (Exception e) {
                }
            }
            // Also reached after a caught database error, so true does not confirm that the row
            // was written.
            return true;
        }
    }

    public static void logPageEvent(String eventId, String pageName, String url) {
        EventLogTask task = new EventLogTask(eventId, pageName, url);
        BackgroundExecutor.execute(task);
    }

    /**
     * Returns every row whose finishtime or timeLen is non-empty as an AppEventDataInfo, ordered
     * by opentime ascending. It returns null when the flag is off or reading fails. Calling it
     * also stamps lastUploadTime, which arms uploadLogIfDue for later inserts.
     */
    public static List<AppEventDataInfo> queryUnuploadedLogs(boolean onLoginSucc) {
        synchronized (AppEventLogger.class) {
            if (FeatureFlags.isExperimentalUi()) {
            } else {
                return null;
            }
            lastUploadTime = System.currentTimeMillis();
            Cursor cursor = null;
            try {
                SQLiteDatabase db = AppDatabaseHelper.getInstance().getReadableDatabase();
                cursor = db.rawQuery("select id,uuid,opSeq,eventID,moduleName,url,preUrl,params,preParams,timeLen,opentime,finishtime from yks_app_log_user_action where finishtime !='' or timeLen != '' order by opentime asc ", new String[]{});

                List<AppEventDataInfo> list = new ArrayList<AppEventDataInfo>();
                while (cursor.moveToNext()) {
                    int idx = 0;
                    Long id = cursor.getLong(idx++);//	id
                    String uuid = cursor.getString(idx++);
                    int opSeq = cursor.getInt(idx++);
                    String eventId = cursor.getString(idx++);//	eventId
                    String moduleName = cursor.getString(idx++);//	moduleName
                    // The url and preUrl columns are read into pageName and preUrlName; empty
                    // values leave the info's url and preUrl unset.
                    String pageName = cursor.getString(idx++);//	url
                    String preUrlName = cursor.getString(idx++);
                    String params = cursor.getString(idx++);//	params
                    String preParamsStr = cursor.getString(idx++);
                    String LENTime = cursor.getString(idx++);//	LENTime
                    String openTime = cursor.getString(idx++);//	openTime
                    String finishTime = cursor.getString(idx++);//	finishTime
                    AppEventDataInfo info = new AppEventDataInfo();
                    info.setId(id);
                    info.setEventID(eventId);
                    if (pageName != null && pageName.length() > 0) {
                        info.setUrl(pageName);
                    }
                    if (preUrlName != null && preUrlName.length() > 0) {
                        info.setPreUrl(preUrlName);
                    }
                    info.setOpSeq(opSeq);
                    info.setUuid(uuid);
                    if (params != null && params.length() > 0) {
                        info.setParams(params);
                    }
                    if (preParamsStr != null && preParamsStr.length() > 0) {
                        info.setPreParams(preParamsStr);
                    }
                    info.setModule(moduleName);
                    Long timeLen = null;
                    if (LENTime != null && LENTime.length() > 0) {
                        timeLen = Long.parseLong(LENTime);
                    }
                    // A missing or negative timeLen becomes 0.
                    if (timeLen == null || timeLen < 0) {//极端情况
                        timeLen = 0L;
                    }
                    // opentime must parse as a long. One bad row throws, and the whole call then
                    // returns null.
                    Long startTime = Long.parseLong(openTime);
                    info.setOpTime(startTime + "");

                    // Adds the span from opentime to finishtime, clamped at 0. Example: timeLen
                    // 3500, opentime 1000 and finishtime 6000 give 3500 + 5000 = 8500.
                    if (finishTime != null && finishTime.trim().length() > 0 && finishTime != null && finishTime.length() > 0) {
                        Long finish = Long.parseLong(finishTime);
                        Long lenTime = finish - startTime;
                        if (lenTime < 0L) {//极端情况
                            lenTime = 0L;
                        }
                        timeLen += lenTime;
                    }
                    info.setTimeLen(timeLen);
                    list.add(info);
                }

                // An empty table gives an empty list, not null.
                return list;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return null;
        }
    }

    /**
     * actObj must not be null, because its toString is printed before the flag check. The actual
     * work is queued as a FinishOpenLogTask.
     */
    public synchronized static void finishOpenLog(Object actObj) {
        System.out.println("finishOpenLog:" + actObj.toString());
        if (FeatureFlags.isExperimentalUi()) {
        } else {
            return;
        }
        BackgroundExecutor.execute(new FinishOpenLogTask(actObj));
    }

    /**
     * Takes the same class lock as the database methods, but only queues a FinishTimeFillTask when
     * the flag is on.
     */
    public synchronized static void startOpenLog() {
        if (FeatureFlags.isExperimentalUi()) {
        } else {
            return;
        }
        BackgroundExecutor.execute(new FinishTimeFillTask());
    }

    /**
     * Deletes the given row ids in one statement built by joining them, so [5, 9] gives "where id
     * in (5,9)". Null or empty input does nothing, and errors are only printed.
     */
    public static void deleteLogs(List<Long> ids) {
        synchronized (AppEventLogger.class) {
            if (FeatureFlags.isExperimentalUi()) {
            } else {
                return;
            }
            if (ids == null || ids.size() == 0) {
                return;
            }
            StringBuilder sql = new StringBuilder();
            sql.append("delete from yks_app_log_user_action where id in (");
            for (Long l : ids) {
                sql.append(l + ",");
            }
            // ids is non-empty here, so there is always a trailing comma to drop.
            sql.deleteCharAt(sql.length() - 1);
            sql.append(")");
            try {
                SQLiteDatabase db = AppDatabaseHelper.getInstance().getWritableDatabase();
                db.execSQL(sql.toString(), new Object[]{});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Splits on "&" and then on "=", keeping only pairs with exactly one "=". Later duplicates
     * overwrite earlier ones, and nothing is URL-decoded. Example: "a=1&b&c=x=y&a=2" gives just
     * a=2. An empty string gives an empty map, and null throws.
     */
    public static Map<String, String> parseQueryString(String query) {
        Map<String, String> params = new HashMap<String, String>();
        String[] pairs = query.split("&");
        for (String pair : pairs) {
            String[] keyValue = pair.split("=");
            if (keyValue.length == 2) {
                params.put(keyValue[0], keyValue[1]);
            }
        }
        return params;
    }

    public static void reportEventStub(String eventId, Map<String, String> params) {
        // no-op
    }
}
