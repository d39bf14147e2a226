/*
 * Completion handler for one event upload request: it clears EventUploader.uploading, deletes the
 * uploaded rows only after a successful response, then runs the caller's onDone.
 */
package cn.seltenix.app.utils.stat;

import cn.seltenix.app.db.AppEventLogger;
import cn.seltenix.app.http.ResponseListener;
import cn.seltenix.app.model.RespDataBase;

import java.util.List;
import java.util.Map;

final class FlushCallback implements ResponseListener {

    final Runnable onDone;
    final List ids;

    FlushCallback(List ids, Runnable onDone) {
        this.ids = ids;
        this.onDone = onDone;
    }

    @Override
    public void onResponse(Map<String, Object> params, RespDataBase obj, int requestId) {
        // Cleared before onDone runs, so a flush started from onDone is not turned away as still
        // uploading.
        EventUploader.uploading = false;

        // A null body or an unsuccessful result leaves the rows in AppEventLogger for a later
        // flush.
        if (obj != null && obj.isSuccess()) {
            AppEventLogger.deleteLogs(ids);
        }

        if (onDone != null) onDone.run();
    }

    @Override
    public void onError(int errorCode, String errorMsg, int requestId) {
        // On error the rows are kept as well; only the flag is reset before onDone.
        EventUploader.uploading = false;

        if (onDone != null) onDone.run();
    }
}
