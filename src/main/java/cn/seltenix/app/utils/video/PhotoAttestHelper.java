/*
 * Two-step photo identity check during video recording. The photo is first uploaded as a file, and
 * the returned URL is then submitted to the attest API. startPhotoUpload picks threads: dialog
 * work runs on the UI thread and the network upload runs off it. Failed or pending attests call
 * scheduleRetry, which waits 5 s on a background thread and resubmits with one fewer retry until
 * the count reaches zero.
 */
package cn.seltenix.app.utils.video;

import android.os.Handler;
import android.os.Looper;

import cn.seltenix.app.core.BackgroundExecutor;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.http.ApiClient;
import cn.seltenix.app.model.video.VideoUploadParamsModel;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;

import java.lang.reflect.Type;
import java.util.Map;

public class PhotoAttestHelper {

    //抓拍照片身份鉴定，第一步：上传照片
    static void uploadPhoto(VideoUploadParamsModel model, boolean downloadId, String filePath) {
        Type type = new UploadRespType().getType();

        // PhotoUploadCallback receives the upload result and carries the downloadId flag and the
        // model forward to the next step.
        ApiClient.uploadFile(ReqApi.FileApi.UPLOADFILE, null, type, "video_photo.png", filePath, 0, 5001, new PhotoUploadCallback(downloadId, model));
    }

    //安排轮询次数
    static void scheduleRetry(VideoUploadParamsModel model, String imgUrl, int retryTimes) {
        // A count of zero or less ends polling and closes the progress dialog. For example, a
        // start value of 3 leads to submits with 2, 1 and 0; a failure on the submit with 0 stops
        // here.
        if (retryTimes <= 0) {
            DialogUtils.closeProgress();
            return;
        }

        BackgroundExecutor.execute(new RetryAttestTask(retryTimes, model, imgUrl));
    }

    //开始上传抓拍照片
    public static void startPhotoUpload(VideoUploadParamsModel model, boolean downloadId, String filePath) {
        // On the main thread, the dialog is shown directly and the upload is moved to the
        // background executor. Off the main thread, UI work is posted and the upload runs on the
        // calling thread.
        if (DeviceUtils.isMainThread()) {
            showIdValidDialog(model);
            BackgroundExecutor.execute(new UploadRunnable(model, downloadId, filePath));

        } else {
            DeviceUtils.runOnUiThread(new UploadModelRunnable(model));
            uploadPhoto(model, downloadId, filePath);
        }

    }

    //身份认证请求，第二步：接口请求
    static void submitAttest(VideoUploadParamsModel model, String url, int retryTimes) {
        // The server receives the remaining retry count together with the photo URL on every
        // attempt.
        Map<String, Object> reqParam = model.toPhotoSubmitParamMap();
        reqParam.put("attestUrl", url);
        reqParam.put("retryTimes", retryTimes);

        Type type = new PhotoAttestRespType().getType();
        ApiClient.doRequest(ReqApi.ExamApi.ATTESTPHOTO, reqParam, type, 0, true, new AttestCallback(model, url, retryTimes));
    }

    //展示身份验证框
    static void showIdValidDialog(VideoUploadParamsModel model) {
        // The dialog appears only when both model flags are set. CloseProgressRunnable is posted
        // to the main looper 5000 ms later whether or not the attest has finished.
        if (model.isPhotoUpload() && model.isShowIDValidDialog()) {
            DialogUtils.showProgressDialog(false, "身份验证中...");
            new Handler(Looper.getMainLooper()).postDelayed(new CloseProgressRunnable(), 5 * 1000);
        }
    }
}
