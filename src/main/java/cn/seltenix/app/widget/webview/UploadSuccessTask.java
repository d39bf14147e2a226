/*
 * Scheduled by UploadListener after a successful upload; passes the response's long URL to the
 * PhotoPicker that owns the originating UploadTask.
 */
package cn.seltenix.app.widget.webview;

import cn.seltenix.app.model.UploadResp;

class UploadSuccessTask implements Runnable {
    final UploadListener uploader;
    final UploadResp resp;

    UploadSuccessTask(UploadListener uploader, UploadResp uploadResp) {
        this.uploader = uploader;
        this.resp = uploadResp;
    }

    @Override
    public void run() {
        this.uploader.task.owner.onFileUploaded(this.resp.getLongUrl());
    }
}
