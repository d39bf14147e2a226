package cn.seltenix.app.http;

/**
 * 文件下载监听接口
 */
public interface DownloadCallback {
    /**
     * 下载失败回调
     * @param code 错误码
     * @param message 错误信息
     * @param id 请求标识
     */
    void onError(int code, String message, int id);

    /**
     * 下载成功回调
     * @param message 下载文件绝对路径
     * @param id 请求标识
     */
    void onSuccess(String message, int id);

    /**
     * 进度回调
     * @param total 总字节数
     * @param current 当前已下载字节数
     */
    void onProgress(long total, long current);
}
