/*
 * Handles each response to the photo identity-attest request that PhotoAttestHelper.submitAttest
 * sends. Unreadable or failed responses go back to PhotoAttestHelper.scheduleRetry with the same
 * count, and RetryAttestTask lowers it by one. A passed attest closes the progress dialog. Other
 * results act only while the camera activity is on top and still recording: they either poll again
 * or show a message on the UI thread.
 */
package cn.seltenix.app.utils.video;

import android.app.Activity;

import cn.seltenix.app.act.video.YksVideoCameraActivity;
import cn.seltenix.app.http.JsonResponseListener;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.video.VideoPhotoAttestResp;
import cn.seltenix.app.model.video.VideoUploadParamsModel;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.JsonUtils;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * 轮询回调
 */
final class AttestCallback implements JsonResponseListener {

    final VideoUploadParamsModel model;
    final String url;
    /**
     * The retries left when this request was sent; it is passed on unchanged, because
     * RetryAttestTask does the decrement.
     */
    final int retryCount;

    AttestCallback(VideoUploadParamsModel model, String url, int retryCount) {
        this.model = model;
        this.url = url;
        this.retryCount = retryCount;
    }

    @Override
    public void onJsonResponse(final Map<String, Object> headers, String json, Type type, int tag) {

        // A null result, missing data or a non-success flag all count as transient and trigger
        // another poll.
        RespDataBase<VideoPhotoAttestResp> respObj = JsonUtils.fromJsonResp(json, type);

        //失败重试
        if (respObj == null || respObj.getDatas() == null || !respObj.isSuccess()) {
            PhotoAttestHelper.scheduleRetry(model, this.url, this.retryCount);
            return;
        }

        VideoPhotoAttestResp photoAttestResp = respObj.getDatas();
        if (photoAttestResp.isAttestStatus()) {
            DialogUtils.closeProgress();
            return;
        }

        // If the user has left the recording screen or stopped recording, the method returns
        // without scheduling anything, so polling ends silently.
        Activity currentActivity = DeviceUtils.getActivity();
        if (!(currentActivity instanceof YksVideoCameraActivity)) {
            return;
        }

        YksVideoCameraActivity cameraActivity = (YksVideoCameraActivity) currentActivity;
        if (!cameraActivity.isRecording()) {
            return;
        }

        String attestCode = photoAttestResp.getAttestCode();

        // Attest codes are compared as literal strings; any code other than these two also ends
        // polling with no dialog.
        if ("bef-316001".equals(attestCode)) {//重试

            PhotoAttestHelper.scheduleRetry(model, this.url, this.retryCount);

        } else if ("bef-316002".equals(attestCode)) {//弹框提示
            String msg = photoAttestResp.getMsg();
            String btnLink = photoAttestResp.getBackBtnLink();

            // A non-empty back-button link selects the dialog variant that carries the link;
            // otherwise only the message is shown. Both variants are posted to the UI thread
            // because this callback may run off it.
            if (btnLink != null && btnLink.length() > 0) {
                DeviceUtils.runOnUiThread(new ShowDialogRunnable(this, msg, btnLink));

            } else {
                DeviceUtils.runOnUiThread(new ShowMessageRunnable(this, msg));
            }
        }
    }

    @Override
    public void onError(int errno, String error, int tag) {
        // Network errors are retried like failed responses, and the remaining count still bounds
        // the total attempts.
        PhotoAttestHelper.scheduleRetry(model, this.url, this.retryCount);
    }
}
