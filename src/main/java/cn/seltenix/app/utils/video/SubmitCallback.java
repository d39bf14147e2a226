/*
 * Handles the server response to submitting an uploaded video. Both failure paths record a
 * "submitFail" status and a log entry and call sendUploadStart on the owning dialog. Success
 * records "uploadSuccess" and saves that state. Listener notifications are posted to the UI thread
 * as separate tasks, and only when a listener is still attached.
 */
package cn.seltenix.app.utils.video;

import cn.seltenix.app.core.LoginInfoCache;
import cn.seltenix.app.db.VideoExamLogDao;
import cn.seltenix.app.http.JsonResponseListener;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.JsonUtils;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

import java.lang.reflect.Type;
import java.util.Map;

class SubmitCallback implements JsonResponseListener {

    final VideoUploadDialog owner;

    SubmitCallback(VideoUploadDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int errno, String msg, int tag) {
        // The analytics event combines the user id and the error message into one string.
        AnalyticsHelper.trackEvent("oss_upload_fail", "userId:" + LoginInfoCache.getInstance().getUserId() + ",action:" +
                "videosubmitapi,msg" + ":" + msg);
        owner.uploadStatus = "submitFail";
        VideoExamLogDao.saveMsg("submitFail:" + msg);
        // Clearing uploadStarted lets a later sendUploadStart begin a fresh attempt.
        owner.uploadStarted = false;

        owner.sendUploadStart();

        if (owner.listener == null) {
            return;
        }

        DeviceUtils.runOnUiThread(new SubmitFailTask(this));
    }

    @Override
    public void onJsonResponse(Map<String, Object> outputMap, String json, Type type, int tag) {
        // Only the success flag is read here, so no data type is passed to the parser.
        RespDataBase respObj = JsonUtils.fromJsonResp(json, null);
        if (respObj != null && respObj.isSuccess()) {
            VideoExamLogDao.saveMsg("submitSuccess");
            owner.uploadStatus = "uploadSuccess";
            owner.saveUploadState("uploadSuccess");

            if (owner.listener == null) {
                // With no listener, such as after the close button, the stored URL is dropped,
                // because no one will consume it.
                owner.videoUrl = null;
                return;
            }
            //手动在主线程执行
            DeviceUtils.runOnUiThread(new SubmitSuccessTask(this));

        } else {
            VideoExamLogDao.saveMsg("submitFail:" + json);
            owner.uploadStatus = "submitFail";
            owner.sendUploadStart();

            if (owner.listener == null) {
                return;
            }
            DeviceUtils.runOnUiThread(new SubmitFailRetryTask(this));
        }
    }
}
