/*
 * Listener for the dialog-based video upload. Throttled progress percentages go to the dialog's
 * handler. On completion it records the storage key and file size and calls submit, which
 * continues to SubmitCallback. On error it records the failure state, calls sendUploadStart and
 * notifies the listener on the UI thread.
 */
package cn.seltenix.app.utils.video;

import android.os.Message;

import cn.seltenix.app.db.VideoExamLogDao;
import cn.seltenix.app.aliyun.UploadListener;
import cn.seltenix.app.utils.DeviceUtils;

class UploadProgressCallback implements UploadListener {

    final VideoUploadDialog owner;

    UploadProgressCallback(VideoUploadDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onProgress(long uploadedSize, long totalSize) {
        long nowTime = System.currentTimeMillis();
        // startTime holds the time of the last forwarded update, so progress is sent at most once
        // per 200 ms.
        if (nowTime - owner.startTime < 200) {
            return;
        }
        owner.startTime = nowTime;

        // Multiplying before dividing keeps precision: 512 of 2048 bytes gives 51200 / 2048 = 25
        // percent.
        int mPercent = (int) (uploadedSize * 100 / totalSize);

        Message message = owner.handler.obtainMessage();
        if (message == null) {
            message = new Message();
        }
        message.what = 100;
        message.arg1 = mPercent;
        owner.handler.sendMessage(message);

    }

    @Override
    public void onUploaded(long fileSize, String key) {
        VideoExamLogDao.saveMsg("uploadsuccess:" + key);
        if (owner.filePath != null) {
            // The key is saved only when a local file path is set.
            owner.saveUploadState("uploadUrl:" + key);
        }
        owner.videoFileSize = fileSize;
        owner.videoUrl = key;

        owner.submit();
    }

    @Override
    public void onError(int code, String msg) {
        VideoExamLogDao.saveMsg("uploadfail:" + msg);
        owner.uploadStarted = false;
        // Code -1 resets the saved state to empty instead of recording "uploadFail".
        if (code == -1) {
            owner.saveUploadState("");
            owner.uploadStatus = "";

        } else {
            owner.uploadStatus = "uploadFail";
            owner.saveUploadState("uploadFail");
        }

        owner.sendUploadStart();

        if (owner.listener != null) {
            //手动在主线程执行
            DeviceUtils.runOnUiThread(new UploadFailNotifyTask(this));
        }
    }
}
