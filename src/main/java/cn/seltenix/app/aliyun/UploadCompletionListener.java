/*
 * Receives the end of a resumable OSS upload started by UploadTask. On success it checks the size
 * recorded by UploadProgressListener against a minimum, then reports either a rejection or the
 * file's URL. On failure it logs and tracks the error, asks UploadTask to delete the remote
 * object, and reports a network error asking the user to upload again.
 */
package cn.seltenix.app.aliyun;

import cn.seltenix.app.core.LoginInfoCache;
import cn.seltenix.app.db.VideoExamLogDao;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.stat.AnalyticsHelper;
import cn.seltenix.app.utils.stat.EventUploader;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadResult;

class UploadCompletionListener implements OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult> {

    final UploadTask task;
    final OSS oss;
    final String objectKey;
    UploadCompletionListener(UploadTask task, OSS oss, String objectKey) {
        this.task = task;
        this.oss = oss;
        this.objectKey = objectKey;
    }

    @Override
    public void onSuccess(ResumableUploadRequest request, ResumableUploadResult result) {
        // minSize stays 0 when there is no model, which skips the size check below.
        long minSize = 0;
        if (task.model != null) {
            Long min = task.model.getMinFileSize();
            // The model's minimum is in megabytes; e.g. 3 becomes 3*1024*1024 = 3145728 bytes,
            // while null or values below 1 fall back to 2 MB = 2097152 bytes.
            if (min != null && min >= 1) {
                minSize = min * 1024 * 1024L;
            } else {
                minSize = 2 * 1024 * 1024L;
            }
        }
        String url = task.buildUrl();
        // uploadedSize is the total captured from the first progress event; if no progress event
        // arrived it is still 0, so any minimum above 1024 rejects the file.
        if (minSize > 1024 && task.uploadedSize < minSize) {
            VideoExamLogDao.saveMsg("oss upload filesize:" + task.uploadedSize + ",url:" + url);
            task.callback.onError(-1, "文件提交失败(文件不符合要求)");
            Long userId = LoginInfoCache.getInstance().getUserId();
            String brand = DeviceUtils.getUserAgent();
            String msg = "文件大小:" + task.uploadedSize;
            AnalyticsHelper.trackEvent("oss_upload_fail", "userId:" + userId + ",ua:" + brand + ",msg:" + msg);
            return;
        }
        EventUploader.appendErrorLog("oss upload success");
        task.callback.onUploaded(task.uploadedSize, url);
    }

    @Override
    public void onFailure(ResumableUploadRequest request, ClientException clientException, ServiceException serviceException) {
        // Either exception may be null; the message collects whichever are present after the
        // upload id.
        String msg = "upid:" + request.getUploadId() + ",";
        if (clientException != null) {
            msg += clientException.getMessage();
        }
        if (serviceException != null) {
            msg += ":" + serviceException.getMessage();
        }
        Long userId = LoginInfoCache.getInstance().getUserId();
        String brand = DeviceUtils.getUserAgent();
        AnalyticsHelper.trackEvent("oss_upload_fail", "userId:" + userId + ",ua:" + brand + ",msg:" + msg);
        EventUploader.appendErrorLog(msg);
        // Deletion runs before the error callback, and any exception it raises is swallowed inside
        // deleteRemote.
        task.deleteRemote(oss, objectKey);
        task.callback.onError(0, "网络不稳定，请重新上传");
    }
}
