/*
 * Forwards resumable-upload progress to the task's UploadListener and, on the first event, records
 * the total file size in the task for the minimum-size check made on completion.
 */
package cn.seltenix.app.aliyun;

import android.util.Log;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;

class UploadProgressListener implements OSSProgressCallback<ResumableUploadRequest> {

    final UploadTask task;
    UploadProgressListener(UploadTask task) {
        this.task = task;
    }

    @Override
    public void onProgress(ResumableUploadRequest resumableUploadRequest, long currentSize, long totalSize) {
        // UploadTask resets uploadedSize to 0 before each upload, so only the first event stores
        // totalSize.
        if (task.uploadedSize < 1) {
            task.uploadedSize = totalSize;
        }
        task.callback.onProgress(currentSize, totalSize);
        Log.d("resumableUpload", "currentSize: " + currentSize + " totalSize: " + totalSize);
    }
}
