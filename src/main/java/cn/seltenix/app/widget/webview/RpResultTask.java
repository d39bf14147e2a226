/*
 * Runnable that closes the progress dialog, logs the face verification outcome, and sends it to
 * the page as appRpResult('true') or appRpResult('false').
 */
package cn.seltenix.app.widget.webview;

import cn.seltenix.app.db.VideoExamLogDao;
import cn.seltenix.app.utils.DialogUtils;

class RpResultTask implements Runnable {
    final VideoUploadHelper host;
    final boolean result;

    RpResultTask(VideoUploadHelper host, boolean result) {
        this.host = host;
        this.result = result;
    }

    @Override
    public void run() {
        DialogUtils.closeProgress();
        String rp;
        if (result) {
            rp = "true";
        } else {
            rp = "false";
        }
        VideoExamLogDao.saveMsg("阿里人脸识别，rpCheckResult：" + result);
        try {
            // The plain WebView is tried first. x5WebView is used only when webView is null, and
            // if both are null only a log line is written.
            if (host.webView != null) {
                VideoExamLogDao.saveMsg("阿里人脸识别，webView执行");
                host.webView.loadUrl("javascript:appRpResult('" + rp + "')");
            } else if (host.x5WebView != null) {
                VideoExamLogDao.saveMsg("阿里人脸识别，tx5webView执行");
                host.x5WebView.loadUrl("javascript:appRpResult('" + rp + "')");
            } else {
                VideoExamLogDao.saveMsg("阿里人脸识别，webView空了");
            }
        } catch (Exception e) {
            VideoExamLogDao.saveMsg("阿里人脸识别问题，回调方法过程中出异常了");
        }
    }
}
