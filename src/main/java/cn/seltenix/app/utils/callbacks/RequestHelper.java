package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.core.BackgroundExecutor;

/**
 * HTTP 请求辅助工具函数集合
 */
public class RequestHelper {

    /**
     * 设置收藏状态
     *
     * @param collectionId 收藏对象 ID
     * @param collect       是否收藏
     */
    public static void setCollected(String collectionId, boolean collect) {
        // Fire and forget: the request runs on BackgroundExecutor and no result reaches the
        // caller.
        BackgroundExecutor.execute(new CollectionRequest(collect, collectionId));
    }

    /**
     * 按 key 请求字符串结果
     *
     * @param key      请求键
     * @param callback 结果回调（onSuccess(String) / onFail()）
     */
    public static void fetchValue(String key, ResultCallback callback) {
        // Returns at once. callback may be null; otherwise it is invoked later on the UI thread.
        BackgroundExecutor.execute(new TokenRequest(key, callback));
    }

    /**
     * 字符串请求结果回调接口
     */
    public interface ResultCallback {
        void onSuccess(String result);
        void onFail();
    }
}
