package cn.seltenix.app.http;

/**
 * 纯文本网络请求回调接口
 */
public interface ResultListener {
    /**
     * 请求成功回调
     * @param result 响应文本
     * @param id 请求标识
     */
    void onSuccess(String result, int id);

    /**
     * 请求失败回调
     * @param code 错误码
     * @param message 错误信息
     * @param id 请求标识
     */
    void onError(int code, String message, int id);
}
