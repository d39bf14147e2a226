/*
 * Uploads one local video file to OSS once OssClientManager supplies a client, acting as its
 * Callback2. onClientReady builds the object key from the upload model, picks a directory for
 * resumable-upload records, starts the upload and waits for it to finish. Progress and completion
 * go to UploadProgressListener and UploadCompletionListener, which read model, uploadedSize and
 * callback from this task. remoteKey is set in onClientReady and later read by buildUrl and
 * deleteRemote.
 */
package cn.seltenix.app.aliyun;

import android.os.Environment;

import cn.seltenix.app.core.LoginInfoCache;
import cn.seltenix.app.model.video.VideoUploadParamsModel;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.stat.AnalyticsHelper;
import cn.seltenix.app.utils.stat.EventUploader;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;

import java.io.File;
import java.util.UUID;

public class UploadTask implements OssClientManager.Callback2 {

    VideoUploadParamsModel model = null;
    private String filePath = null;
    private String remoteKey = null;
    long uploadedSize = 0;
    UploadListener callback;

    public UploadTask(VideoUploadParamsModel model, String filePath, UploadListener callback) {
        this.model = model;
        this.filePath = filePath;
        this.callback = callback;
    }

    /**
     * Phone-check uploads get a random key under pr/phonecheck/; otherwise xxID, profId and esId
     * must all be present, and null is returned if any is missing, which onClientReady reports as
     * a parameter error.
     */
    private String buildObjectKey() {
        if (model == null) {
            return null;
        }
        if (model.isPhoneCheck()) {
            return "pr/phonecheck/" +
                    UUID.randomUUID().toString().replace("-", "") + ".mp4";
        }
        Long xxID = model.getXueXiaoID();
        Long profId = model.getProfId();
        Long esId = model.getEsId();
        if (xxID != null && profId != null && esId != null) {
//            example: pr/9999/230129/271062/87294e2315234885a86b9faed09e938f_uid111.mp4
            String upid = UUID.randomUUID().toString().replace("-", "");
            Long uid = LoginInfoCache.getInstance().getUserId();
            // A missing user id is written as uid0 in the key.
            if (uid == null) {
                uid = 0L;
            }
            return  "pr/" + xxID + "/" + profId + "/" + esId + "/" + upid + "_uid" + uid + ".mp4";
        }
        return null;
    }

    /**
     * Meaningful only after onClientReady has set remoteKey; it prefixes the key with a fixed
     * host.
     */
    final String buildUrl() {
        return "http://video.example/" + remoteKey;
    }

    @Override
    public void onFailure() {
        callback.onError(0, "接口请求失败");
    }

    @Override
    public void onClientReady(OSS oss, String bucket) {
        remoteKey = buildObjectKey();
        if (remoteKey == null || oss == null) {
            callback.onError(0, "参数不正确");
            return;
        }
        // Reset so UploadProgressListener captures the total size from this upload's first
        // progress event.
        uploadedSize = 0;
        try {
            // Record files let an interrupted upload resume. The shared external directory is
            // tried first, then the app's external files directory; without either, the request is
            // built with no record directory.
            String recordDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/yksoss/";
            File recordDir = new File(recordDirectory);
            boolean dirExists = recordDir.exists();
            if (!dirExists) {
                dirExists = recordDir.mkdirs();
                if (!dirExists) {
                    // No mkdirs is attempted here; the app directory is used only if it already
                    // exists.
                    recordDirectory = DeviceUtils.getCurrentContext().getExternalFilesDir(null).getAbsolutePath();
                    File externalDir = new File(recordDirectory);
                    dirExists = externalDir.exists();
                }
            }
            ResumableUploadRequest request;
            if (dirExists) {
                request = new ResumableUploadRequest(bucket, remoteKey, filePath, recordDirectory);
            } else {
                request = new ResumableUploadRequest(bucket, remoteKey, filePath);
            }
            // Keeps uploaded parts when the upload is cancelled, so a later attempt can resume
            // from the records.
            request.setDeleteUploadOnCancelling(false);
            request.setProgressCallback(new UploadProgressListener(this));
            OSSAsyncTask task = oss.asyncResumableUpload(request, new UploadCompletionListener(this, oss, bucket));
            // Blocks the calling thread until the upload ends; results still arrive through
            // UploadCompletionListener.
            task.waitUntilFinished();
        } catch (Exception e) {
            String msg = e.getMessage();
            Long userId = LoginInfoCache.getInstance().getUserId();
            String brand = DeviceUtils.getUserAgent();
            AnalyticsHelper.trackEvent("oss_upload_fail", "userId:" + userId + ",ua:" + brand + ",msg:" + msg);
            EventUploader.appendErrorLog("oss upload fail:" + msg);
            callback.onError(0, "网络不稳定，请重新上传");
        }
    }

    final void deleteRemote(OSS oss, String objectKey) {
        try {
            // DeleteObjectRequest takes a bucket then a key; errors are only printed, so a failed
            // cleanup never reaches the callback.
            DeleteObjectRequest del = new DeleteObjectRequest(objectKey, remoteKey);
            oss.deleteObject(del);
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

}
