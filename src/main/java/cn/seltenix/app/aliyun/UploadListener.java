/*
 * Caller-facing progress, completion and error callbacks for a video upload run by UploadTask.
 */
package cn.seltenix.app.aliyun;

public interface UploadListener {
    void onProgress(long size, long total);
    void onUploaded(long size, String target);
    void onError(int code, String error);
}
