/*
 * Adapts the face verification callback to VideoUploadHelper. Each outcome writes a log line
 * through VideoExamLogDao, then calls reportRpResult with true on success or false on error.
 */
package cn.seltenix.app.widget.webview;

import cn.seltenix.app.aliyun.VerifyCallback;
import cn.seltenix.app.db.VideoExamLogDao;

class FaceAuthCallbackAdapter implements VerifyCallback {
    final VideoUploadHelper host;

    FaceAuthCallbackAdapter(VideoUploadHelper host) {
        this.host = host;
    }

    @Override
    public void onError(String code, String message) {
        VideoExamLogDao.saveMsg("阿里人脸识别，人脸认证失败回调了");
        host.reportRpResult(false);
    }

    @Override
    public void onSuccess() {
        VideoExamLogDao.saveMsg("阿里人脸识别，人脸认证成功回调了");
        host.reportRpResult(true);
    }
}
