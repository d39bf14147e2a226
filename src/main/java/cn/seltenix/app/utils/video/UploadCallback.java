/*
 * Listener for the direct upload path, used when the manager skips the upload dialog. Byte
 * progress is ignored. Success and failure each post a task to the UI thread, which reports an
 * event to the caller's listener and closes the progress dialog opened by startUpload.
 */
package cn.seltenix.app.utils.video;

import cn.seltenix.app.model.video.VideoUploadParamsModel;
import cn.seltenix.app.aliyun.UploadListener;
import cn.seltenix.app.utils.DeviceUtils;

class UploadCallback implements UploadListener {

    final VideoUploadManager outer;
    final VideoUploadDialog.UploadEventListener listener;
    final VideoUploadParamsModel model;

    UploadCallback(VideoUploadManager outer, VideoUploadDialog.UploadEventListener listener, VideoUploadParamsModel model) {
        this.outer = outer;
        this.listener = listener;
        this.model = model;
    }

    @Override
    public void onProgress(long uploadedSize, long totalSize) {

    }

    @Override
    public void onUploaded(long fileSize, String key) {
        // The storage key of the uploaded file is passed on as the URL in the uploadSuccess event.
        DeviceUtils.runOnUiThread(new UploadSuccessTask(this, key));
    }

    @Override
    public void onError(int code, String msg) {
        DeviceUtils.runOnUiThread(new UploadFailTask(this));
    }
}
