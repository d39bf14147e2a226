/*
 * Receives the result of an asynchronous OkHttp download, streams the response body into a file
 * named fileName under directory, and reports progress, success or failure to an optional
 * DownloadCallback tagged with requestId. Transport failures arrive in onFailure, while HTTP error
 * codes and any exception raised while streaming become the same error callback inside onResponse.
 * Both streams are closed on every path through onResponse.
 */
package cn.seltenix.app.http;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * OkHttp 异步回调（文件下载）
 * 负责流式读取响应体、写入磁盘并回调进度/成功/失败
 */
final class FileDownloadCallback implements Callback {

    final DownloadCallback listener;

    final int requestId;

    final File directory;

    final String fileName;

    /**
     * Wall-clock millis captured by the caller before the request, used here only to log the
     * elapsed download time.
     */
    final long startTime;

    /**
     * Base path reported in onSuccess; the bytes themselves are written under directory.
     */
    final String savePath;

    FileDownloadCallback(DownloadCallback downListener, int id, File saveDir, String fileName,
                          long startTime, String savePath) {
        this.listener = downListener;
        this.requestId = id;
        this.directory = saveDir;
        this.fileName = fileName;
        this.startTime = startTime;
        this.savePath = savePath;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        if (listener != null) {
            // Code 400 and the same user-facing message are reported on both failure paths.
            listener.onError(400, "当前网络不太稳定哦~", requestId);
        }
        e.printStackTrace();
        Log.d("文本本地下载", "download failed");
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len;
        FileOutputStream fos = null;
        try {
            is = response.body().byteStream();
            // A non-2xx response throws into the catch below before any file is opened, so the
            // listener gets onError.
            if (!response.isSuccessful()) {
                throw new IOException("download failed, code=" + response.code());
            }
            long total = response.body().contentLength();
            File file = new File(directory, fileName);
            fos = new FileOutputStream(file);
            long sum = 0;
            int percent = 0;
            int progress;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                sum += len;
                // Whole percent, truncated: with total 10000, a first 2048-byte read gives sum
                // 2048 and progress 20; onProgress fires only when this integer rises, so at most
                // about once per percent.
                progress = (int) (sum * 1.0f / total * 100);
                Log.d("文本本地下载", "download progress : " + progress);
                if (progress > percent) {
                    if (listener != null) {
                        listener.onProgress(total, sum);
                    }
                }
                percent = progress;
            }
            fos.flush();
            Log.d("文本本地下载", "download success");
            long endTime = System.currentTimeMillis();
            Log.d("文本本地下载", "totalTime=" + (endTime - startTime));
            if (listener != null) {
                listener.onSuccess(new File(savePath, fileName).getAbsolutePath(), requestId);
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onError(400, "当前网络不太稳定哦~", requestId);
            }
            e.printStackTrace();
            Log.d("文本本地下载", String.valueOf(e.getMessage()));
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
