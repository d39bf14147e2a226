/*
 * Runnable that runs VideoUploadManager.startUpload on the UI thread when submit is called from
 * another thread, so dialog creation and display happen on the main thread.
 */
package cn.seltenix.app.utils.video;

import cn.seltenix.app.model.video.VideoUploadParamsModel;

class UploadTask implements Runnable {

    final VideoUploadManager outer;

    final String id;
    final VideoUploadParamsModel model;
    final VideoUploadDialog.UploadEventListener listener;

    UploadTask(VideoUploadManager outer, String id, VideoUploadParamsModel model, VideoUploadDialog.UploadEventListener listener) {
        this.outer = outer;
        this.id = id;
        this.model = model;
        this.listener = listener;
    }

    @Override
    public void run() {
        outer.startUpload(id, model, listener);
    }
}
