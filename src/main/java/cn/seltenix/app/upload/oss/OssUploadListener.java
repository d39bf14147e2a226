package cn.seltenix.app.upload.oss;

/**
 * Progress and outcome of a file upload to object storage.
 */
public interface OssUploadListener {
    void onProgress(long uploadedSize, long totalSize);

    void onUploaded(long fileSize, String key);

    void onError(int code, String msg);
}
