/*
 * Downloads an exam's audio instruction file and remembers its local path, reporting it to a
 * ResultListener. start records the exam, URL and listener, and then calls tryDownload.
 * tryDownload returns a path already known or wraps the attempt in a RetryContext. download reuses
 * a file already in the temp directory or runs AudioDownloadTask on the background executor.
 * Success sets localPath through DownloadSuccessTask and reaches the listener through
 * RetryContext; failure goes to RetryContext's retry dialog.
 */
package cn.seltenix.app.utils.video;

import android.os.Handler;

import cn.seltenix.app.callback2.SuccessCallback;
import cn.seltenix.app.core.BackgroundExecutor;
import cn.seltenix.app.utils.AudioUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.StringUtils;

import java.io.File;

public class AudioDownloader {

    /**
     * One shared downloader, so localPath survives between start calls for the same exam.
     */
    private static AudioDownloader instance = null;

    public static AudioDownloader getInstance() {
        if (instance == null) {
            instance = new AudioDownloader();
        }

        return instance;
    }

    String remoteUrl;
    private String examId;
    String localPath;
    ResultListener listener;

    /**
     * 开始下载文件
     */
    public void start(Handler handler, boolean delayed, String examId, String url, ResultListener listener) {
        // A null or different exam id drops the remembered path so that exam fetches its own file;
        // the same id keeps it, and tryDownload then reports it at once.
        if (this.examId == null
                || examId == null
                || !examId.equals(this.examId)) {
            this.localPath = null;
        }

        this.examId = examId;
        this.remoteUrl = url;
        this.listener = listener;

        this.tryDownload(handler, delayed, 1);
    }

    /**
     * retryCount numbers the attempts from 1; RetryCheck gives up once it reaches 3.
     */
    final void tryDownload(Handler handler, boolean delayed, int retryCount) {
        if (!StringUtils.isBlank(this.localPath)) {
            if (this.listener != null) {
                this.listener.onSuccess(this.localPath);
            }

            return;
        }

        RetryContext retry = new RetryContext(this, retryCount, handler, delayed);
        if (delayed) {
            // Delayed attempts run 800 ms later on the handler's thread through DownloadTask.
            handler.postDelayed(new DownloadTask(this, retry), 800);
        } else {
            this.download(retry);
        }
    }

    final void download(SuccessCallback callback) {
        if (!StringUtils.isBlank(this.localPath)) {
            if (callback != null) {
                callback.onSuccess();
            }

            return;
        }

        // A blank URL also reports success, so the listener then receives the current localPath,
        // which is blank.
        if (StringUtils.isBlank(this.remoteUrl)) {
            if (callback != null) {
                callback.onSuccess();
            }

            return;
        }

        // Example: examId 42 and a URL ending in /a/b.mp3 give video_exam_audio_42_b.mp3; a URL
        // with no slash is used whole, because lastIndexOf gives -1.
        String fileName = "video_exam_audio_"
                + this.examId
                + "_"
                + this.remoteUrl.substring(this.remoteUrl.lastIndexOf("/") + 1);
        if (AudioUtils.fileExists(AudioUtils.tempDir, fileName)) {
            // 临时目录下已经存在此文件
            this.localPath = new File(AudioUtils.tempDir, fileName).getAbsolutePath();

            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }

        // The dialog stays up until DownloadSuccessTask or DownloadFailTask closes it.
        DialogUtils.showProgressDialog(false, "考试指令文件下载中，请稍后");

        BackgroundExecutor.execute(new AudioDownloadTask(this, fileName, callback));
    }

    public interface ResultListener {
        public void onSuccess(String path);
        public void onFailure();
    }
}
