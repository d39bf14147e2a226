/*
 * Uploads locally stored analytics events to the server in batches. flushIfReady schedules a
 * FlushTask on BackgroundExecutor when FeatureFlags.isExperimentalUi() is true; FlushTask calls
 * flushEvents, which reads unuploaded rows from AppEventLogger, clears their local ids, posts them
 * as JSON to USERACTION and gives the ids to FlushCallback, which deletes them only after a
 * successful response. The static uploading flag, set here and cleared by FlushCallback, keeps a
 * second flush from starting while a request is in flight. An error log string is also kept in
 * preferences.
 */
package cn.seltenix.app.utils.stat;

import cn.seltenix.app.core.BackgroundExecutor;
import cn.seltenix.app.core.FeatureFlags;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.db.AppEventLogger;
import cn.seltenix.app.http.ApiClient;
import cn.seltenix.app.model.YksUserBaseModel;
import cn.seltenix.app.model.db.AppEventDataInfo;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.JsonUtils;
import cn.seltenix.app.widget.camera.PreferenceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventUploader {

    /**
     * Package-visible so FlushCallback can clear it; true only between sending a batch and its
     * response or error.
     */
    static boolean uploading = false;
    /**
     * In-memory copy of the joined error log; null at each process start.
     */
    private static String errorLog;

    /**
     * Reads the persisted preference, so it returns what appendErrorLog last stored rather than
     * the in-memory field.
     */
    public static String getErrorLog() {
        return PreferenceHelper.getPreference("tmp_error_log");
    }

    /**
     * In the code shown, onDone runs on each path: at once when the flag is off, otherwise from
     * flushEvents or, once a request is sent, from FlushCallback.
     */
    public synchronized static void flushIfReady(final Runnable onDone) {
        if (!FeatureFlags.isExperimentalUi()) {
            if (onDone != null) onDone.run();
            return;
        }

        // The synchronized lock covers only this scheduling; the upload itself runs later on the
        // executor's thread.
        BackgroundExecutor.execute(new FlushTask(onDone));
    }

    public static void appendErrorLog(String error) {
        // Nothing is recorded unless FeatureFlags.isUrlRewriteActive() is true.
        if (!FeatureFlags.isUrlRewriteActive()) return;

        // Entries are joined with ';', so appending "a" then "b" stores "a;b"; because errorLog
        // starts null in each process, the first append after a restart replaces the stored value
        // instead of extending it.
        if (errorLog == null) {
            errorLog = error;
        } else {
            errorLog += ";" + error;
        }

        PreferenceHelper.putPreference("tmp_error_log", errorLog);
    }

    public static void flushEvents(boolean all, Runnable onDone) {
        // A flush already in flight takes precedence: this call skips the query and just runs
        // onDone, leaving its rows for a later flush.
        if (uploading) {
            if (onDone != null) onDone.run();
            return;
        }

        // The all flag goes to AppEventLogger.queryUnuploadedLogs unchanged; FlushTask passes
        // true.
        List<AppEventDataInfo> logList = AppEventLogger.queryUnuploadedLogs(all);
        if (logList == null || logList.size() == 0) {
            uploading = false;
            if (onDone != null) onDone.run();
            return;
        }

        List ids = new ArrayList();
        // ids keeps the original keys because FlushCallback needs them to delete exactly these
        // rows after success, while the records themselves are serialized below.
        for (AppEventDataInfo info : logList) {
            // 待上传数据
            ids.add(info.getId());
            // 上传数据中不带本地主键
            info.setId(null);
        }

        if (logList != null && logList.size() > 0) {
            // Set before the request so a flushEvents call arriving while it is pending returns
            // early; FlushCallback clears it on both response and error.
            uploading = true;

            Map<String, Object> params = new HashMap<>();
            params.put("clientID", DeviceUtils.getClientId());
            Long loginUserId = YksUserBaseModel.getInstance().getUserId();
            if (loginUserId != null) {
                params.put("userID", loginUserId);
            }
            params.put("platform", 1);
            // The whole batch travels as one JSON string in the data field, alongside clientID and
            // the optional userID.
            params.put("data", JsonUtils.toJson(logList));
            // FlushCallback handles the outcome, clearing uploading and deciding whether these ids
            // are deleted.
            ApiClient.doRequest(ReqApi.AppApi.USERACTION, params, null, 0, true,
                    new FlushCallback(ids, onDone));
        }
    }

    public static String getDebugLog() {
        return PreferenceHelper.getPreference("tmp_debug_log");
    }
}
