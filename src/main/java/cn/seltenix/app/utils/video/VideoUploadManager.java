/*
 * Process-wide coordinator for video uploads. submit checks the parameters and makes sure
 * startUpload runs on the main thread. Phone-check uploads go straight to VideoUploader behind a
 * progress dialog. All other uploads get one VideoUploadDialog per id in uploadTasks, and
 * UploadListenerAdapter removes the entry when the dialog reports it was submitted.
 */
package cn.seltenix.app.utils.video;

import cn.seltenix.app.db.VideoExamLogDao;
import cn.seltenix.app.model.video.VideoUploadParamsModel;
import cn.seltenix.app.aliyun.VideoUploader;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class VideoUploadManager {

    /**
     * The instance is created lazily by getInstance.
     */
    private static VideoUploadManager instance;

    private VideoUploadManager() {
    }

    /**
     * Keys are upload ids; an entry exists from dialog creation until onSubmitted removes it, and
     * isUploading reads exactly that.
     */
    Map<Object, VideoUploadDialog> uploadTasks = new ConcurrentHashMap<>();

    private void uploadFile(final VideoUploadParamsModel model, final VideoUploadDialog.UploadEventListener listener) {
        VideoUploader.upload(model, model.getFile(), new UploadCallback(this, listener, model));
    }

    public static VideoUploadManager getInstance() {
        if (instance == null) {
            instance = new VideoUploadManager();
        }
        return instance;
    }

    /**
     * @param uploadParams 上传参数
     */
    public void submit(VideoUploadParamsModel uploadParams, VideoUploadDialog.UploadEventListener listener) {
        // A null parameter model or a null id returns without any callback to the listener.
        if (uploadParams == null) {
            return;
        }

        final String id = uploadParams.getId();
        if (id == null) {
            return;
        }

        uploadParams.getFile();

        if (DeviceUtils.isMainThread()) {
            startUpload(id, uploadParams, listener);
        } else {
            DeviceUtils.runOnUiThread(new UploadTask(this, id, uploadParams, listener));
        }
    }

    final void startUpload(String id, VideoUploadParamsModel uploadParams, VideoUploadDialog.UploadEventListener listener) {

        // Phone-check uploads are not recorded in uploadTasks, so isUploading never reports them.
        if (uploadParams.isPhoneCheck()) {
            DialogUtils.showProgressDialog(false, "正在上传文件...");
            uploadFile(uploadParams, listener);
            return;
        }

        // An existing dialog for the id is shown again, not replaced. A new one is created only
        // when a file is present, and is registered before show so isUploading is true during the
        // upload.
        VideoUploadDialog dialog = uploadTasks.get(id);
        if (dialog == null) {
            if (uploadParams.getFile() == null) {
                VideoExamLogDao.saveMsg("showUploadView:id:" + id + " file is null");
                return;
            }
            dialog = new VideoUploadDialog();
            uploadTasks.put(id, dialog);
        }
        dialog.show(uploadParams, new UploadListenerAdapter(this, listener));
    }

    public boolean isUploading(String id) {
        VideoUploadDialog dialog = uploadTasks.get(id);
        return dialog != null;
    }

}
